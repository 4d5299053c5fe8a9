/*
 * Callback that NetworkErrorEvent invokes, with no arguments, on a network request error.
 */
package com.bralevo.nativeclient.event

interface NetworkErrorEventHandler : Handler {
    fun onNetworkRequestError()
}
