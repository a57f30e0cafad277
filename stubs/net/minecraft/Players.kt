// Plain stand-in for Minecraft 1.21's players (class_1657, class_3222), their connections (class_3244),
// the server's player list (class_3324) and commands (class_2168, class_2170). A player keeps the one menu
// it has open, that menu's title, and every message sent to it.
package net.minecraft

import com.mojang.brigadier.LiteralArgumentBuilder
import java.util.OptionalInt
import java.util.UUID

open class class_1657

class class_3222 : class_1657() {
    private val uuid = UUID.randomUUID()
    private val inventory = class_1661()
    private var syncId = 0
    var field_7512: class_1707? = null
    var title: class_2561? = null
    val messages = mutableListOf<class_2561>()

    fun method_5667(): UUID = uuid
    fun method_31548() = inventory
    fun method_43496(message: class_2561) { messages += message }

    fun method_17355(factory: class_747): OptionalInt {
        syncId = syncId % 100 + 1
        field_7512 = factory.createMenu(syncId, inventory, this)
        title = factory.method_5476()
        return OptionalInt.of(syncId)
    }

    /**
     * Leaves no menu open, unlike Minecraft, which falls back to the player's inventory menu.
     */
    fun method_7346() {
        field_7512 = null
        title = null
    }
}

class class_3244(val field_14140: class_3222)

class class_3324 {
    private val players = mutableListOf<class_3222>()

    fun method_14571(): MutableList<class_3222> = players
}

class class_2168(private val player: class_3222?) {
    fun method_44023() = player
}

object class_2170 {
    fun method_9247(literal: String) = LiteralArgumentBuilder<class_2168>(literal)
}
