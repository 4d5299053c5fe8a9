package com.bralevo.nativeclient.menu

/**
 * Callback for pure native menu
 */
interface IMenuHandlerCallback {
    /**
     * Receives any menu event object; the type of the object decides what it means, so no payload
     * contract exists beyond the class.
     */
    fun post(event: Any)
}
