// Plain stand-in for Fabric API's server lifecycle events: only the stopping one.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    val SERVER_STOPPING = Event<ServerStopping>()

    fun interface ServerStopping {
        fun onServerStopping(server: MinecraftServer)
    }
}
