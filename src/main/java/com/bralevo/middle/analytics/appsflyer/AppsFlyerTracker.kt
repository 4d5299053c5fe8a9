/*
 * Connects the app to the AppsFlyer SDK. init picks the keys for the build and starts the SDK with
 * a conversion listener and the device id; events are then logged with their parameter map. For
 * registration URLs, placeholder filling and JavaScript injection are handed to
 * AppsFlyerConversationData, so they depend on conversion data stored earlier.
 */
package com.bralevo.middle.analytics.appsflyer

import android.app.Application
import android.content.pm.ApplicationInfo
import com.appsflyer.AppsFlyerLib
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.R
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType

class AppsFlyerTracker(val middleLayer: MiddleLayer, sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    companion object {
        const val TAG = "AppsFlyer"
    }

    private var application: Application? = null

    override fun init(application: Application) {
        this.application = application
        // Uses the development or production block of the SDK info according to the debuggable
        // flag, falling back to the top-level info when that block is absent. The application
        // field must be set first because isDebugEnabled reads it.
        with(getSdkInfoForBuildType(sdkInfo)!!) {
            // A build resource flag selects playstoreKey over key, and a null key is passed as an
            // empty string.
            val key = if (application.resources.getBoolean(R.bool.is_google_play_build)) {
                playstoreKey
            } else {
                this.key
            }

            AppsFlyerLib.getInstance().init(
                    key ?: "",
                    ConversionListenerFactory.getAppsFlyerConversionListener(application, this@AppsFlyerTracker, middleLayer),
                    application
            )
        }
        AppsFlyerLib.getInstance().setAndroidIdData(AndroidUtils.getAndroidDeviceId(application))
        AppsFlyerLib.getInstance().start(application)
    }

    private fun getSdkInfoForBuildType(sdkInfo: SdkInfo?): SdkInfo? {
        var buildSdkInfo = sdkInfo
        if (isDebugEnabled()) {
            buildSdkInfo?.development?.let {
                buildSdkInfo = it
            }
        } else {
            buildSdkInfo?.production?.let {
                buildSdkInfo = it
            }
        }
        return buildSdkInfo
    }

    /**
     * Debug means the installed app carries the debuggable flag.
     */
    private fun isDebugEnabled() = application!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    public override fun sendTrackerEvent(event: TrackerEvent) {
        AppsFlyerLib.getInstance().logEvent(application, event.name, event.paramsJsonMap())
    }

    override fun replaceUrlParameters(urlId: String, url: String): String {
        var processedUrl = url
        // Only registration URLs, compared ignoring case, get their placeholders replaced; any
        // other URL is returned as given.
        if (UrlType.REGISTRATION.id().equals(urlId, true)) {
            processedUrl = AppsFlyerConversationData.replaceUrlParameters(url)
        }
        return processedUrl
    }

    override fun getSpecificDataToInjectToWebView(urlId: String): String {
        val appsFlyerListener = application?.resources?.getString(R.string.apps_flyer_listener) ?: ""

        // Injection also requires the apps_flyer_listener string resource to equal the value
        // checked here; otherwise an empty script is returned.
        return if (UrlType.REGISTRATION.id().equals(urlId, true) && appsFlyerListener == "SunVegas") {
            AppsFlyerConversationData.getJsToInject()
        } else {
            ""
        }
    }

    override fun updateWithTrackerData(userData: ITrackerData) {
        super.updateWithTrackerData(userData)

        // After the base update, the customer id becomes the AppsFlyer customer user id.
        AppsFlyerLib.getInstance().setCustomerUserId(userData.customerId)
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        //NOOP: no tag sending for AppsFlyer tracker
    }
}
