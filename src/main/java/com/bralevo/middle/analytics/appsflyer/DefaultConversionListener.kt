/*
 * Processes AppsFlyer conversion data for the default setup, after the shared handling in
 * BaseConversionListener. On a first launch it opens an asynchronous install referrer connection,
 * and when af_sub1 is present it stores that value as a registration URL parameter in
 * urlIdParameterStore. For non-organic installs it records the map as Facebook or general
 * conversation data, and it then adds the whole map to AppsFlyerConversationData.
 */
package com.bralevo.middle.analytics.appsflyer

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.SimpleTracker

internal class DefaultConversionListener(
    val application: Application,
    simpleTracker: SimpleTracker,
    middleLayer: MiddleLayer
) : BaseConversionListener(middleLayer, simpleTracker) {
    /**
     * The superclass handling runs first, so everything below happens after it.
     */
    override fun onConversionDataSuccess(map: Map<String, Any>) {
        super.onConversionDataSuccess(map)

        val organicValue = map["af_status"]
        // The referrer connection is opened only when is_first_launch is present and true.
        if(map.containsKey("is_first_launch")){
            val value = map["is_first_launch"] as Boolean
            if(value){
                val referrerClient = InstallReferrerClient.newBuilder(application.baseContext).build()
                // startConnection returns at once and the result arrives later in this callback;
                // only the OK response code reaches endConnection.
                referrerClient.startConnection(object : InstallReferrerStateListener{
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                referrerClient.installReferrer
                                referrerClient.endConnection()
                            }
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {

                    }

                })
            }
        }

        if(map.containsKey("af_sub1"))
        {
            val urlData = HashMap<String, Any>()
            // A missing value is stored as an empty string because the HashMap holds non-null Any
            // values.
            urlData["af_sub1"] = map.get("af_sub1") ?: ""

            urlIdParameterStore.addUrlIdParameters(UrlType.REGISTRATION.id(), urlData)
        }

        // The match ignores case and uses toString, so "non-organic" matches while an absent
        // af_status becomes "null" and does not.
        if ("Non-organic".equals(organicValue.toString(), true)) {
            // is_fb counts only when its text parses as true ("true" in any case); a value such as
            // "yes" sends the map to setConversationData instead.
            if (map.containsKey("is_fb")
                && map["is_fb"] != null
                && map["is_fb"].toString().toBoolean()
            ) {
                AppsFlyerConversationData.setFacebookConversationData(map)
            } else {
                AppsFlyerConversationData.setConversationData(map)
            }
        }
        // This runs for organic and non-organic installs alike.
        AppsFlyerConversationData.addConversationData(map)
    }
}
