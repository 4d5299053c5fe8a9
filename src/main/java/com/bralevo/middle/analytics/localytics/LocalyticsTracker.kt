/*
 * Sends screens, events and customer ids to the Localytics SDK once init has found a usable key.
 * init resolves the build-type SdkInfo and falls back to its production entry when that key is
 * empty. Only with a non-empty key does it register lifecycle callbacks, turn on SDK logging and
 * mirror login state into a custom dimension. Until then, calls for screens, events and tracker
 * data return early, so calls made before init or without a key are dropped; tags are never sent.
 */
package com.bralevo.middle.analytics.localytics

import android.app.Application
import android.text.TextUtils

import com.localytics.android.Localytics
import com.localytics.android.LocalyticsActivityLifecycleCallbacks
import com.bralevo.middle.analytics.AbstractTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.LoggerEvents
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.analytics.localytics.LocalyticEvents.LOGIN_DIMENTION
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.userservice.UserService

class LocalyticsTracker(sdkInfo: SdkInfo, private val userService: UserService) : AbstractTracker(sdkInfo) {

    private val tagsEnabled: Boolean = sdkInfo.tagsEnabled
    private var initialized: Boolean = false

    override fun init(application: Application) {
        var info: SdkInfo? = sdkInfo.getSdkInfoForBuildType(application)
        if (TextUtils.isEmpty(info!!.key)) {
            info = info.production
        }

        // For example, an empty build-type key and an empty production key leave initialized
        // false, and every guarded method below becomes a no-op.
        initialized = !TextUtils.isEmpty(info!!.key)
        if (!initialized) {
            return
        }

        application.registerActivityLifecycleCallbacks(LocalyticsActivityLifecycleCallbacks(true))
        Localytics.setLoggingEnabled(true)

        // distinctUntilChanged skips repeated equal states, so the dimension is rewritten only
        // when login state changes, as "LOGGED IN - true" or "LOGGED IN - false".
        userService.userStateObservable
            .distinctUntilChanged()
            .subscribe { userState -> Localytics.setCustomDimension(LOGIN_DIMENTION, "LOGGED IN - " + userState.isLoggedIn) }

    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        if (!initialized) {
            return
        }
        if (tagsEnabled) {
            Localytics.tagScreen(screen.name)
        } else {
            // With tags disabled, the screen is only recorded through logEvent under this SDK's
            // name.
            logEvent(sdkInfo.name, LoggerEvents.TAG_SCREEN, "tagScreen is disabled")
        }
    }

    override fun updateWithTrackerData(userData: ITrackerData) {
        if (!initialized) {
            return
        }
        super.updateWithTrackerData(userData)
        Localytics.setCustomerId(userData.customerId)
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        if (!initialized) {
            return
        }

        Localytics.tagEvent(event.name, event.paramsSimpleMap())

    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // Tags are not sent to Localytics
    }

    override fun replaceTrackerSpecificPlaceholders(event: EventParam): EventParam {
        return event
    }

    /**
     * Runs without the initialized check, and an empty customer id replaces the one set by
     * updateWithTrackerData.
     */
    override fun onLogout() {
        Localytics.setCustomerId("")
    }

}
