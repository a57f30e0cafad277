// Plain stand-in for a Minecraft 1.21 server with Fabric Loader and Fabric API: no world, network or
// ticks. It loads the mods once per process, as the loader does, by calling the main entrypoints named
// in fabric.mod.json; then each server registers the mods' commands, connects and disconnects players,
// runs their commands and menu clicks, and fires the stopping event when it stops.
package net.minecraft.server

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_1713
import net.minecraft.class_2168
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.class_3324

class MinecraftServer {
    private val playerManager = class_3324()
    private val dispatcher = CommandDispatcher<class_2168>()

    init {
        modsLoaded
        // Passes null registry access and environment, which Fabric always supplies.
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }
    }

    fun method_3760() = playerManager

    fun connect(): class_3222 {
        val player = class_3222()
        playerManager.method_14571() += player
        ServerPlayConnectionEvents.JOIN.listeners.forEach { it.onPlayReady(class_3244(player), object : PacketSender {}, this) }
        return player
    }

    fun disconnect(player: class_3222) {
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach { it.onPlayDisconnect(class_3244(player), this) }
        playerManager.method_14571() -= player
    }

    fun runCommand(player: class_3222, command: String) = dispatcher.execute(command.removePrefix("/"), class_2168(player))

    fun click(player: class_3222, slot: Int) {
        player.field_7512?.method_7593(slot, 0, class_1713.field_7790, player)
    }

    fun stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach { it.onServerStopping(this) }
    }

    companion object {
        private val modsLoaded by lazy {
            val modJson = MinecraftServer::class.java.classLoader.getResourceAsStream("fabric.mod.json")!!.reader()
            for (entry in JsonParser.parseReader(modJson).asJsonObject["entrypoints"].asJsonObject["main"].asJsonArray) {
                val kotlinAdapter = entry.isJsonObject && entry.asJsonObject["adapter"]?.asString == "kotlin"
                val mainClass = Class.forName(if (entry.isJsonObject) entry.asJsonObject["value"].asString else entry.asString)
                // The Kotlin adapter hands over an object's single instance; the default one constructs the class.
                val main = if (kotlinAdapter) mainClass.getField("INSTANCE").get(null) else mainClass.getConstructor().newInstance()
                (main as ModInitializer).onInitialize()
            }
        }
    }
}
