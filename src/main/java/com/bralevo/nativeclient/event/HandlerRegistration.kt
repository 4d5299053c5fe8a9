/*
 * Returned by NCEventBus.addHandler; removeHandler detaches that one handler from its list.
 */
package com.bralevo.nativeclient.event

interface HandlerRegistration {
    fun removeHandler()
}
