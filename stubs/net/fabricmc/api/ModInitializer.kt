// Plain stand-in for Fabric Loader's main entrypoint, called by the stand-in server as the loader calls it.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
