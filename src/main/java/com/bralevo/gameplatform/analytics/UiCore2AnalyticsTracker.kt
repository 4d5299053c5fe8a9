/*
 * Turns UI analytics calls into "ngm_game_event" events, fills in the category, action, label and
 * optional value placeholders, and sends them through a GameTracker. Nothing is sent until
 * setActive(true) is called, and setActive(false) mutes it again.
 */
package com.bralevo.gameplatform.analytics

import com.bralevo.nativeclient.analytics.GameTracker
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker
import com.bralevo.unified.commons.analytics.Events

open class UiCore2AnalyticsTracker(
    private val tracker: GameTracker
) : AnalyticsTracker() {

    private var active = false

    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Does nothing; the tracker id and origin are not used.
     */
    override fun startTrack(trackerId: String, origin: String?) {
    }

    override fun trackEvent(category: String, action: String, label: String?, value: Float) {
        if (active) {
            // The value is sent as the string form of the Float, so 2 becomes "2.0", and the label
            // may be null.
            val event = Events.just("ngm_game_event")
                .withPlaceholder("{category}", category)
                .withPlaceholder("{action}", action)
                .withPlaceholder("{ngm_label}", label)
                .withPlaceholder("{ngm_value}", value.toString())

            tracker.sendEvent(event)
        }
    }

    override fun trackEvent(category: String, action: String, label: String?) {
        if (active) {
            val event = Events.just("ngm_game_event")
                .withPlaceholder("{category}", category)
                .withPlaceholder("{action}", action)
                .withPlaceholder("{ngm_label}", label)

            tracker.sendEvent(event)
        }
    }
}
