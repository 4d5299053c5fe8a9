/*
 * Callback that ServerTimeoutEvent invokes, with no arguments, on a server timeout.
 */
package com.bralevo.nativeclient.event

interface ServerTimeoutEventHandler : Handler {
    fun onServerTimeout()
}
