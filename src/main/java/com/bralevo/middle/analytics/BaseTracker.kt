/*
 * Gives subclasses a concrete AbstractTracker base: web view data is empty, URLs and event params
 * pass through unchanged, and screen tags are ignored. A null SdkInfo throws during construction.
 */
package com.bralevo.middle.analytics

import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.SdkInfo

// Base tracker with no-op defaults for the optional hooks.
abstract class BaseTracker(info: SdkInfo?) : AbstractTracker(info!!) {
    override fun getSpecificDataToInjectToWebView(urlId: String): String {
        return ""
    }

    override fun replaceUrlParameters(urlId: String, url: String): String {
        return url
    }

    override fun tagTrackerScreen(tag: ScreenTag) {}
    protected override fun replaceTrackerSpecificPlaceholders(event: EventParam): EventParam {
        return event
    }
}
