/*
 * Forwards analytics to XtremePush through the static PushConnector.mPushConnector. Every call
 * goes through a safe call, so it does nothing while the connector is null. sendEvent sends on
 * only the actions that are keys of the SDK events map. For sign-in and sign-up it first sets the
 * external id from the brand and the username, then hands the event to the base class. onLogout
 * clears that id, and init does nothing here.
 */
package com.bralevo.middle.analytics.xtremepush

import android.app.Application

import com.bralevo.middle.analytics.AbstractTracker
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.analytics.AnalyticsEvent

import ie.imobile.extremepush.PushConnector

class XtremePushTracker (sdkInfo: SdkInfo): AbstractTracker(sdkInfo) {

    /**
     * Each lambda calls the connector with ?., so a hit made before the connector exists is
     * dropped without an error.
     */
    private val hitTag      : ((String) -> Unit) = {tag -> PushConnector.mPushConnector?.hitTag(tag)}
    private val hitTagValue : ((String, String) -> Unit) = {tag, value -> PushConnector.mPushConnector?.hitTag(tag, value)}
    private val hitEvent    : ((String) -> Unit) = {event -> PushConnector.mPushConnector?.hitEvent(event)}
    private val hitEventValue : ((String, String) -> Unit) = {event, value -> PushConnector.mPushConnector?.hitEvent(event, value)}
    private val hitEventValueMap : ((String, HashMap<String, String>) -> Unit) = {event, params -> PushConnector.mPushConnector?.hitEvent(event, params)}

    override fun init(application: Application) {}

    override fun sendTrackerEvent(event: TrackerEvent) {
        // An event with no params uses the name-only hit. Otherwise its simple map is sent as
        // key/value parameters.
        if (event.params.isEmpty())
            hitEvent(event.name)
        else {
            hitEventValueMap(event.name, event.paramsSimpleMap() as HashMap<String, String>)
        }
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // An empty tag value sends just the tag name. Otherwise the name and value are sent
        // together.
        if (tag.value.isEmpty())
            hitTag(tag.name)
        else
            hitTagValue(tag.name, tag.value)
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        hitTag(screen.name)
    }

    /**
     * No placeholders are specific to XtremePush, so the parameter is returned unchanged.
     */
    override fun replaceTrackerSpecificPlaceholders(event: EventParam): EventParam {
        return event
    }

    // Only events listed in the SDK's events map are forwarded
    override fun sendEvent(event: AnalyticsEvent) {
        // A null events map means no event is sent at all.
        sdkInfo.eventsMap?.let { map ->
            with(map.keys) {
                if (contains(event.action)) {
                    when (event.action) {
                        "on_sign_in", "on_sign_up" -> {
                            // The external id is set only when the event carries a "{username}"
                            // placeholder.
                            event.placeholders["{username}"]?.let {
                                setCustomerId(it, sdkInfo)
                            }
                        }
                    }
                    super.sendEvent(event)
                }
            }
        }
    }

    private fun setCustomerId (username: String, sdkInfo: SdkInfo) {
        // A brandName of "acme" and a username of "jo" give "acme-jo". A null brandName gives just
        // "jo".
        val newId = sdkInfo.brandName?.let { "$it-" }.orEmpty() + username
        PushConnector.mPushConnector?.setExternalId(newId)
    }

    override fun onLogout() {
        // An empty string replaces the external id set at sign-in.
        PushConnector.mPushConnector?.setExternalId("")
    }

    companion object {

        private const val TAG = "XtremePush"
    }
}
