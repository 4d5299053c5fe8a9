/*
 * Paired callbacks for when a message is resumed or paused.
 */
package com.bralevo.unified.commons.dialogs

interface MessageLifecycleListener {
    fun onMessageResumed()
    fun onMessagePaused()
}
