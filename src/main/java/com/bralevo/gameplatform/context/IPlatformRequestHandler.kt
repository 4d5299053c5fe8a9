/*
 * Registers and removes response callbacks keyed by an event name.
 */
package com.bralevo.gameplatform.context

interface IPlatformRequestHandler {
    fun addHandler(event: String, handler: ResponseCallback)
    fun removeHandler(event: String?, handler: ResponseCallback?)
}
