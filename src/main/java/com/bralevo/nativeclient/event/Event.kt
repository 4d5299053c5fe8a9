/*
 * Defines events that know their handler type and deliver themselves by calling dispatch on it.
 */
package com.bralevo.nativeclient.event

/**
 * An event of the lobby's NCEventBus: delivered to every handler registered under
 * [associatedHandler].
 */
abstract class Event<H : Handler> {

    abstract fun associatedHandler(): Class<H>

    abstract fun dispatch(handler: H)
}
