/*
 * Lifecycle contract for engagement messages: subscribe, resume, pause, flush pending, clear.
 */
package com.bralevo.unified.commons

import android.app.Activity

interface IMSEngagementMessagesManager {
    fun subscribe()
    fun onResume(activity: Activity)
    fun onPause()
    fun processPendingMessages()
    fun clearMessages()
}
