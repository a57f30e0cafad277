// Plain stand-in for Fabric API's event: it keeps the listeners registered on it, in order, for the
// stand-in server to call.
package net.fabricmc.fabric.api.event

class Event<T> {
    /**
     * Unlike Fabric's Event, there is no invoker(); listeners are a public list.
     */
    val listeners = mutableListOf<T>()

    fun register(listener: T) { listeners += listener }
}
