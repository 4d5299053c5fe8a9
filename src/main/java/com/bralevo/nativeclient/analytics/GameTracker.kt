/*
 * Sink for analytics events, installed into GameAnalytics through init.
 */
package com.bralevo.nativeclient.analytics

import com.bralevo.unified.commons.analytics.AnalyticsEvent

interface GameTracker {
    fun sendEvent(event: AnalyticsEvent)
}
