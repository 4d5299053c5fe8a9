/*
 * Process-wide holder for the GameTracker that analytics events go to; until init installs one,
 * the default tracker drops every event.
 */
package com.bralevo.nativeclient.analytics

import com.bralevo.unified.commons.analytics.AnalyticsEvent

class GameAnalytics private constructor() {

    var tracker: GameTracker = object : GameTracker {
        override fun sendEvent(event: AnalyticsEvent) {

        }
    }
        private set

    fun init(gameTracker:GameTracker){
        this.tracker = gameTracker
    }

    companion object {
        private val instance: GameAnalytics = GameAnalytics()

        fun get(): GameAnalytics {
            return instance
        }
    }
}
