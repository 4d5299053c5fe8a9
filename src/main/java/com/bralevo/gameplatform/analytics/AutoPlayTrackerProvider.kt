/*
 * Watches analytics events for autoplay starting or stopping, then passes each event unchanged to
 * a UiCore2AnalyticsTracker built on the shared game tracker. Subclasses implement the two hooks.
 */
package com.bralevo.gameplatform.analytics

import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker
import com.bralevo.ngm.uicore.platform.services.ServiceProvider

abstract class AutoPlayTrackerProvider : ServiceProvider() {

    override fun createAnalyticsTracker(provider: String): AnalyticsTracker {
        return object : UiCore2AnalyticsTracker(GameAnalytics.get().tracker) {
            override fun trackEvent(category: String, action: String, label: String?, value: Float) {
                // This runs before the event is forwarded, so the hooks fire even while the
                // tracker is inactive and drops the event.
                catchAutoplay(category, action)
                super.trackEvent(category, action, label, value)
            }

            override fun trackEvent(category: String, action: String, label: String?) {
                catchAutoplay(category, action)
                super.trackEvent(category, action, label)
            }
        }
    }

    /**
     * Only the exact, case-sensitive "Auto play" category is checked, and actions not listed here
     * trigger nothing.
     */
    private fun catchAutoplay(category: String, action: String) {
        if ("Auto play" == category) {
            when (action) {
                "Auto close", "Stop Autoplay" -> {
                    autoPlayStopped()
                }
                "Start Autoplay" -> {
                    autoPlayStarted()
                }
            }
        }
    }

    protected abstract fun autoPlayStarted()
    protected abstract fun autoPlayStopped()
}
