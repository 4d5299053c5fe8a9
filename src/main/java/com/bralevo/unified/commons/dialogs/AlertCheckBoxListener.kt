/*
 * Receives a dialog checkbox toggle, keyed by the dialog's request id.
 */
package com.bralevo.unified.commons.dialogs

interface AlertCheckBoxListener {
    fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean)
}
