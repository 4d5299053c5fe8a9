/*
 * Logs each tracker event to Firebase Analytics with the context saved in init; tags are ignored.
 */
package com.bralevo.middle.analytics.gts

import android.app.Application
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo

class GoogleTagManagerTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    /**
     * This is lateinit, so calling sendTrackerEvent before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun init(application: Application) {
        context = application
    }

    override fun sendTrackerTag(tag: TrackerTag) {}

    override fun sendTrackerEvent(event: TrackerEvent) {
        FirebaseAnalytics.getInstance(context).logEvent(event.name, event.toBundle())
    }
}
