// Plain stand-in for Minecraft 1.21's inventories (class_1263, class_1277, class_1661), menus (class_1707
// and its slots, class_1735), menu types (class_3917) and menu factories (class_747). A chest menu lays
// rows*9 slots over its own inventory, then the player's 36; no client is told of changes.
package net.minecraft

interface class_1263 {
    fun method_5439(): Int
    fun method_5438(slot: Int): class_1799
    fun method_5447(slot: Int, stack: class_1799)
}

open class class_1277(size: Int) : class_1263 {
    private val stacks = MutableList(size) { class_1799.field_8037 }

    override fun method_5439() = stacks.size
    override fun method_5438(slot: Int) = stacks[slot]
    override fun method_5447(slot: Int, stack: class_1799) { stacks[slot] = stack }
}

class class_1661 : class_1263 {
    val field_7547 = MutableList(36) { class_1799.field_8037 }

    /**
     * Counts only the 36 main slots, unlike Minecraft, whose player inventory also holds armour
     * and offhand.
     */
    override fun method_5439() = field_7547.size
    override fun method_5438(slot: Int) = field_7547[slot]
    override fun method_5447(slot: Int, stack: class_1799) { field_7547[slot] = stack }

    /** Puts the stack into matching stacks, then empty slots, leaving in it what does not fit; true when all went in. */
    fun method_7394(stack: class_1799): Boolean {
        val max = stack.method_7909().settings.maxCount
        fun room(slot: class_1799) = when {
            slot.method_7960() -> max
            class_1799.method_31577(slot, stack) -> max - slot.method_7947()
            else -> 0
        }
        if (stack.method_7960()) return false
        for (i in field_7547.indices.sortedBy { field_7547[it].method_7960() }) {
            val moved = minOf(room(field_7547[i]), stack.method_7947())
            if (moved == 0) continue
            if (field_7547[i].method_7960()) field_7547[i] = stack.method_7972().apply { method_7939(0) }
            field_7547[i].method_7939(field_7547[i].method_7947() + moved)
            stack.method_7934(moved)
        }
        return stack.method_7960()
    }
}

enum class class_1713 { field_7790 }

open class class_1735(private val inventory: class_1263, private val index: Int, val field_7873: Int, val field_7872: Int) {
    fun method_7677() = inventory.method_5438(index)
    open fun method_7680(stack: class_1799) = true
    open fun method_7674(player: class_1657) = true
    open fun method_7682() = true
}

class class_7699

object class_7701 {
    val field_40182 = class_7699()
}

class class_3917<T>(val factory: class_3918<T>, val features: class_7699) {
    fun interface class_3918<T> {
        fun create(syncId: Int, playerInventory: class_1661): T
    }

    companion object {
        val field_17326: class_3917<class_1707> = class_3917({ syncId, inv -> class_1707(field_17326, syncId, inv, class_1277(27), 3) }, class_7701.field_40182)
        val field_17327: class_3917<class_1707> = class_3917({ syncId, inv -> class_1707(field_17327, syncId, inv, class_1277(54), 6) }, class_7701.field_40182)
    }
}

open class class_1707(val type: class_3917<*>, val syncId: Int, playerInventory: class_1661, private val inventory: class_1263, rows: Int) {
    val field_7761 = MutableList(rows * 9) { class_1735(inventory, it, 8 + it % 9 * 18, 18 + it / 9 * 18) }

    init {
        // The player's main rows, then the hotbar, below the menu's own rows.
        for (i in 0 until 36) field_7761 += class_1735(playerInventory, (i + 9) % 36, 8 + i % 9 * 18, 32 + rows * 18 + i / 9 * 18 + i / 27 * 4)
    }

    fun method_7629() = inventory
    fun method_7623() {}
    /**
     * Ignores clicks, unlike Minecraft, which moves stacks between slots.
     */
    open fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {}
    /**
     * Moves nothing, unlike Minecraft's chest menu, which shift-moves the stack.
     */
    open fun method_7601(player: class_1657, index: Int) = class_1799.field_8037
}

fun interface class_1270 {
    fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1707
}

class class_747(private val base: class_1270, private val name: class_2561) : class_1270 by base {
    fun method_5476() = name
}
