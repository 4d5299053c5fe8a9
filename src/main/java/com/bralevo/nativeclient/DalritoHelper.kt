/*
 * Forwards app start and close events to the external SDK agent only while a process-wide flag,
 * false until setEnabled(true) is called, is set.
 */
package com.bralevo.nativeclient

import android.content.Context
import com.dalrito.sdk.SdkAgent

object DalritoHelper {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        DalritoHelper.enabled = enabled
    }

    fun appStarted(context: Context) {
        if (dalritoEnabled()) SdkAgent.appStarted(context)
    }

    fun appClosed(context: Context) {
        if (dalritoEnabled()) SdkAgent.appClosed(context)
    }

    private fun dalritoEnabled(): Boolean {
        return enabled
    }
}
