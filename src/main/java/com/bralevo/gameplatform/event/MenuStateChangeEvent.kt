/*
 * Event with three nullable menu flags, delivered to MenuStateChangeEventHandler.stateChanged and
 * compared by value.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Event

class MenuStateChangeEvent(
        var visible: Boolean?,
        var enabled: Boolean?,
        var bottom: Boolean?) : Event<MenuStateChangeEventHandler>() {

    override fun associatedHandler(): Class<MenuStateChangeEventHandler> {
        return MenuStateChangeEventHandler::class.java
    }

    override fun dispatch(handler: MenuStateChangeEventHandler) {
        // enabled must be non-null here, or !! throws NullPointerException; visible and bottom may
        // pass through as null.
        handler.stateChanged(visible, enabled!!, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal only for the exact same class with equal values of all three flags, where null
        // equals only null.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as MenuStateChangeEvent?

        if (visible != that!!.visible) return false
        if (enabled != that.enabled) return false
        return bottom == that.bottom
    }
}
