/*
 * Common surface of both toaster dialog fragments: host activity, dialog, dismissal and message
 * display.
 */
package com.bralevo.unified.dialogs.toaster

import android.app.Activity
import android.app.Dialog

interface ToasterDialog {
    fun getFragmentActivity(): Activity?
    fun getDialog(): Dialog?
    fun dismiss()
    fun showToaster(message: String)
}
