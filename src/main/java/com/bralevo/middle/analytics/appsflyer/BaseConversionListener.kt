/*
 * Shared AppsFlyer callback handling for subclasses to extend. Conversion data is logged, sent as
 * an event to the simple tracker, and its creferer value is stored in the middle layer settings.
 * App-open attribution is merged into AppsFlyerConversationData, and failures are only logged.
 */
package com.bralevo.middle.analytics.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.LoggerEvents
import com.bralevo.middle.geturls.UrlIdParameterStore
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.utils.Logger

abstract class BaseConversionListener(val middleLayer: MiddleLayer,
                                      private val simpleTracker: SimpleTracker) : AppsFlyerConversionListener {

    val urlIdParameterStore: UrlIdParameterStore = middleLayer.urlIdParameterStore

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        Logger.d(AppsFlyerTracker.TAG, conversionData.toString())
        simpleTracker.logEvent(AppsFlyerTracker.TAG, LoggerEvents.SEND_EVENT, conversionData.toString())

        // A missing creferer key stores null, clearing any earlier value.
        middleLayer.settings.creferer = conversionData["creferer"]?.toString()
    }

    override fun onConversionDataFail(error: String) {
        Logger.d(AppsFlyerTracker.TAG, error)
    }

    override fun onAppOpenAttribution(data: Map<String, String>) {
        Logger.d(AppsFlyerTracker.TAG, data.toString())
        // This data supplies the btag and PRID used later when registration URLs are filled.
        AppsFlyerConversationData.addConversationData(data)
    }

    override fun onAttributionFailure(error: String) {
        Logger.d(AppsFlyerTracker.TAG, error)
    }
}
