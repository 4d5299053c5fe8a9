/*
 * Routes events to handlers grouped by handler interface. addHandler appends to a per-class list
 * and returns a registration that removes the handler again. fireEvent looks up the event's
 * associatedHandler class and dispatches to each handler in that list.
 */
package com.bralevo.nativeclient.event

class NCEventBus {

    private val handlers = hashMapOf<Class<*>, MutableList<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <H : Handler> fireEvent(event: Event<H>) {
        handlers[event.associatedHandler()]?.let { list ->
            val listCopy = list.toMutableList()
            listCopy.forEach { event.dispatch(it as H) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <H : Handler> addHandler(type: Class<H>, handler: H): HandlerRegistration {
        val list = (handlers[type] ?: mutableListOf<Handler>().apply {
            handlers[type] = this as MutableList<*>
        }) as MutableList<Handler>
        list.add(handler)
        return object : HandlerRegistration {
            override fun removeHandler() {
                list.remove(handler)
            }
        }
    }

    fun removeHandler(handler: Handler?) {
        for ((_, list) in handlers) {
            if (list.contains(handler)) {
                list.remove(handler)
                break
            }
        }
    }

    fun hasHandlers() = handlers.isNotEmpty()
}
