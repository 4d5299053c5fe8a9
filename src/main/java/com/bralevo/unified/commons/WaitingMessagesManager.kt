/*
 * Receives pause, resume-with-Activity, before-logout and alert-dialog-closed callbacks.
 */
package com.bralevo.unified.commons

import android.app.Activity

interface WaitingMessagesManager {

    fun onPause()

    fun onResume(activity: Activity)

    fun onBeforeLogout()

    interface OnBeforeLogoutCallback {
        fun onBeforeLogout()
    }

    fun onAlertDialogClosed()
}
