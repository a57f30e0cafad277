// Plain stand-in for Fabric API's player connection events (join and disconnect) and packet sender.
package net.fabricmc.fabric.api.networking.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_3244
import net.minecraft.server.MinecraftServer

interface PacketSender

object ServerPlayConnectionEvents {
    val JOIN = Event<Join>()
    val DISCONNECT = Event<Disconnect>()

    fun interface Join {
        fun onPlayReady(handler: class_3244, sender: PacketSender, server: MinecraftServer)
    }

    fun interface Disconnect {
        fun onPlayDisconnect(handler: class_3244, server: MinecraftServer)
    }
}
