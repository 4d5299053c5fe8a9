/*
 * Declares the analytics facade over a Tracker: URL parameter rewriting and URL events, event
 * sending, pending and saved events, the last tagged screen, initialization and WebView injection
 * data.
 */
package com.bralevo.middle.analytics

import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.SimpleAnalytics

interface Analytics : SimpleAnalytics {
    val tracker: Tracker
    fun replaceUrlParameters(urlId: String, url: String) : String
    fun sendUrlEvent(urlId: String, url: String?)
    fun trySendEvent(event: AnalyticsEvent)
    override fun saveEvents()
    val lastTaggedScreen: AnalyticsEvent?
    fun init()
    override fun sendPendingEvents()
    fun getSpecificDataToInjectToWebView(urlId: String) : String
}
