/*
 * Handle through which a previously added callback is detached.
 */
package com.bralevo.nativeclient.games.event.handler

interface HandlerRegistration {

    fun removeHandler()
}
