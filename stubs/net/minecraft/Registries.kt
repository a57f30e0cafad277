// Plain stand-in for Minecraft 1.21's registries (class_2378, class_7923) and identifiers (class_2960):
// entries kept in registration order under their identifiers.
package net.minecraft

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

class class_2378<T> : Iterable<T> {
    private val entries = LinkedHashMap<class_2960, T>()

    fun method_10223(id: class_2960): T? = entries[id]

    fun method_10221(entry: T): class_2960? = entries.entries.firstOrNull { it.value === entry }?.key

    override fun iterator() = entries.values.iterator()

    companion object {
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T {
            // Replaces an entry under a reused identifier, where Minecraft throws.
            registry.entries[id] = entry
            return entry
        }
    }
}

object class_7923 {
    val field_41178 = class_2378<class_1792>()
    val field_41187 = class_2378<class_3917<*>>()
}
