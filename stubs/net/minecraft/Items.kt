// Plain stand-in for Minecraft 1.21's items (class_1792, class_1747, class_1802), item stacks (class_1799)
// and their data components (class_9331, class_9334, class_9290). An item's name is its registry path.
package net.minecraft

open class class_1792(val settings: class_1793) {
    class class_1793 {
        var maxCount = 64

        fun method_7889(maxCount: Int) = apply { this.maxCount = maxCount }
    }

    object class_9635

    fun method_7848() = class_2561.method_43470(class_7923.field_41178.method_10221(this)?.path ?: "item")

    open fun method_7851(stack: class_1799, context: class_9635, tooltip: MutableList<class_2561>, type: class_1836) {}
}

object class_1836

/**
 * Minecraft's block item is built from a block as well as settings, while this one takes only
 * settings.
 */
open class class_1747(settings: class_1792.class_1793) : class_1792(settings)

/**
 * Unlike Minecraft's items, nothing in this file puts these into the item registry.
 */
object class_1802 {
    val field_8162 = class_1792(class_1792.class_1793())
    val field_8477 = class_1792(class_1792.class_1793())
    val field_8407 = class_1792(class_1792.class_1793())
    val field_19057 = class_1792(class_1792.class_1793())
    val field_19058 = class_1792(class_1792.class_1793())
}

class class_9331<T>

object class_9334 {
    val field_49631 = class_9331<class_2561>()
    val field_49632 = class_9331<class_9290>()
}

data class class_9290(val comp_2400: List<class_2561>)

class class_1799(private val item: class_1792, private var count: Int = 1) {
    private val components = mutableMapOf<class_9331<*>, Any?>()

    fun method_7909() = item
    fun method_7947() = count
    fun method_7960() = item == class_1802.field_8162 || count <= 0
    fun method_7934(amount: Int) { count -= amount }
    fun method_7939(count: Int) { this.count = count }
    fun method_7972() = class_1799(item, count).also { it.components += components }

    @Suppress("UNCHECKED_CAST")
    fun <T> method_57824(type: class_9331<T>) = components[type] as T?

    @Suppress("UNCHECKED_CAST")
    fun <T> method_57379(type: class_9331<T>, value: T?) = components.put(type, value) as T?

    companion object {
        val field_8037 = class_1799(class_1802.field_8162, 0)

        fun method_31577(a: class_1799, b: class_1799) = a.item == b.item && a.components == b.components
    }
}
