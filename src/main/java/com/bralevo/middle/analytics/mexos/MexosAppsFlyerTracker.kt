/*
 * Starts AppsFlyer and turns its install attribution into registration URL parameters. init gives
 * AppsFlyer the Android device id, registers this object as the conversion listener and starts it
 * with the configured key, so the callbacks below only fire after init. On successful conversion
 * data, the af_sub5 value is Base64-decoded when configured to be, split on commas and mapped by
 * position onto five named keys. The result is then stored for the registration URL type. Events
 * and tags are accepted but not forwarded.
 */
package com.bralevo.middle.analytics.mexos

import android.app.Application
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.LoggerEvents
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.geturls.UrlIdParameterStore
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

class MexosAppsFlyerTracker(middleLayer: MiddleLayer, sdkInfo: SdkInfo) : BaseTracker(sdkInfo), AppsFlyerConversionListener {
    private val urlIdParameterStore: UrlIdParameterStore = middleLayer.urlIdParameterStore

    override fun init(application: Application) {
        AppsFlyerLib.getInstance().apply{
            setAndroidIdData(AndroidUtils.getAndroidDeviceId(application))
            registerConversionListener(application, this@MexosAppsFlyerTracker)
            start(application, sdkInfo.key)
        }
    }

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) { //callback for install attribution
        Logger.d(LOG_TAG, "onInstallConversionDataLoaded")
        val mexosTrackignCodeObject: Any? = conversionData[MEXOS_TRACKING_CODE_KEY]
        // A missing or empty code only logs a warning, and the raw conversion data is still logged
        // below in either case.
        if(mexosTrackignCodeObject == null || TextUtils.isEmpty(mexosTrackignCodeObject.toString())) {
            Logger.w(LOG_TAG, "Mexos tracking code is empty!")
        }
        else processMexosTrackingCode(mexosTrackignCodeObject.toString())


        logEvent(sdkInfo.name, LoggerEvents.SEND_EVENT, conversionData.toString())
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) {

    }

    override fun onAttributionFailure(errorMessage: String?) {

    }

    /**
     * A failure is only logged, so no registration parameters are stored for this install.
     */
    override fun onConversionDataFail(errorMessage: String) {

        Logger.e(LOG_TAG, "onInstallConversionFailure: " + errorMessage)
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        //to do:
        // implement if it's required
    }

    override fun sendTrackerTag(tag: TrackerTag) {
    }

    private fun processMexosTrackingCode(mexosTrackingCode: String) {
        var decodedCode: String? = mexosTrackingCode
        if(sdkInfo.decodeBase64) {
            decodedCode = Utils.decodeBase64String(mexosTrackingCode)
        }
        // Kotlin's split keeps empty fields, so positions stay aligned with MEXOS_DATA_KEYS:
        // "a,,c" gives [a, "", c].
        val values = decodedCode!!.split(MEXOS_DATA_SEPARATOR).toTypedArray()
        // Fields beyond the five keys are ignored, and fewer fields fill only the leading keys;
        // for "a,,c", dataSize is min(5, 3) = 3.
        val dataSize = Math.min(MEXOS_DATA_KEYS.size, values.size)

        val parametersMap: MutableMap<String, String> = ArrayMap(dataSize)

        (0 until dataSize).forEach { i ->
            val value = values[i]
            // Empty fields are skipped, so "a,,c" yields {advertiser=a, profileid=c} with no
            // bannerid entry.
            if (!TextUtils.isEmpty(value)) {
                parametersMap[MEXOS_DATA_KEYS[i]] = value
            }
        }
        urlIdParameterStore.addUrlIdParameters(UrlType.REGISTRATION.id(), parametersMap)
    }

    companion object {
        private const val LOG_TAG = "MexosAppsFlyerTracker"

        private const val MEXOS_TRACKING_CODE_KEY = "af_sub5"
        private val MEXOS_DATA_KEYS = arrayOf("advertiser", "bannerid", "profileid", "refererurl", "creferer")
        private const val MEXOS_DATA_SEPARATOR = ","
    }
}
