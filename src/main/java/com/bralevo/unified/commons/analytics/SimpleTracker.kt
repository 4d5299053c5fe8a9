/*
 * Contract for tagging screens, sending events and handling saved or pending ones.
 */
package com.bralevo.unified.commons.analytics

interface SimpleTracker {
    fun tagScreen(screen: AnalyticsEvent)
    fun sendEvent(event: AnalyticsEvent)
    fun saveEvents()
    fun sendPendingEvents()

    /**
     * The default body is empty, so implementers may skip it.
     */
    fun logEvent(sdkName: String?, type: String, event: String) {

    }
}
