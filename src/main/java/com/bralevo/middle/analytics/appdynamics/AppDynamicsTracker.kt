/*
 * Starts the AppDynamics agent when the tracker is initialised and reports each tag as a call that
 * begins and ends at once. Events are ignored. The SDK info supplies the key and, when present, a
 * custom base URL.
 */
package com.bralevo.middle.analytics.appdynamics

import android.app.Application
import android.content.Context
import com.appdynamics.eumagent.runtime.Instrumentation
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.utils.Logger

class AppDynamicsTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    companion object {
        private const val TAG = "AppDynamicsTracker"
    }

    var context: Context? = null

    override fun init(application: Application) {
        context = application
        with(sdkInfo) {
            // Without a base URL the agent is started with only the key and the application.
            if (baseUrl != null) {
                Instrumentation.start(apiKey, application, baseUrl)
            } else {
                Instrumentation.start(apiKey, application)
            }
        }
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        with(tag) {
            // A null tag value is sent and logged as an empty string.
            Instrumentation.beginCall(name, value ?: "")
                    .reportCallEnded()
            Logger.d(TAG, "$name.${value ?: ""}")
        }
    }

    /**
     * Events are dropped, so only tags reach AppDynamics.
     */
    override fun sendTrackerEvent(event: TrackerEvent) {
    }
}
