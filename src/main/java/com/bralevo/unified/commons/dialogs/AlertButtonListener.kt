/*
 * Receives a dialog's button click with its request id and extras.
 */
package com.bralevo.unified.commons.dialogs

import android.os.Bundle

interface AlertButtonListener {
    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?)
}
