/*
 * Receives a link tapped inside a dialog, with the request id.
 */
package com.bralevo.unified.commons.dialogs

interface AlertUrlListener {
    fun onAlertUrlClicked(requestId: Int, url: String)
}
