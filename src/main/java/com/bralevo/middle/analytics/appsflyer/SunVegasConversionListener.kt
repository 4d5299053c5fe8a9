/*
 * Builds registration URL parameters from AppsFlyer conversion data for the SunVegas setup, after
 * the shared handling in BaseConversionListener. The first matching case among an Organic or Error
 * status, an is_fb key, a media_source key or none of these decides how member, channel and the
 * var fields are filled from map keys or fixed fallbacks. The Organic/Error case also writes fixed
 * conversation data. Every path then adds var8 and the AppsFlyer user id as var10 before the
 * collected map is passed to urlIdParameterStore under the registration URL type.
 */
package com.bralevo.middle.analytics.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.SimpleTracker

internal class SunVegasConversionListener(
    val application: Application,
    simpleTracker: SimpleTracker,
    middleLayer: MiddleLayer
) : BaseConversionListener(middleLayer, simpleTracker) {

    //Default member value is PTmediasunuk2.
    override fun onConversionDataSuccess(map: Map<String, Any>) {
        super.onConversionDataSuccess(map)
        // Iteration follows insertion order, so the parameters stay in the order they are set
        // below.
        val additionalParams = LinkedHashMap<String, Any>()

        // The comparison is exact and case-sensitive, so a status of "organic" falls through to
        // the later checks.
        if (map["af_status"] == "Organic" || (map["af_status"] == "Error")) {
            AppsFlyerConversationData.setConversationData(
                "PTmediasunuk",
                "goapp",
                "SB_App_ANDR_296086",
                "SB_App_ANDR_296086"
            )

            additionalParams["member"] = "PTmediasunuk2"
            additionalParams["campaign"] = "DEFAULT"
            additionalParams["channel"] = "goapp"
            additionalParams["var1"] = "SB_App_ANDR_296086"
            additionalParams["var2"] = "SB_App_ANDR_296086"
        }
        // Facebook Ad changes
        else if (map.containsKey("is_fb")) {
            // campaign_name takes priority over campaign, and the fixed member value is used only
            // when neither key exists.
            if (map.containsKey("campaign_name")) {
                additionalParams["member"] = map["campaign_name"]!!
            } else if (map.containsKey("campaign")) {
                additionalParams["member"] = map["campaign"]!!
            } else {
                additionalParams["member"] = "PTmediasunuk2"
            }

            // In this branch channel and var1 are set only when their keys exist, with no DEFAULT
            // fallback.
            if (map.containsKey("clickid")) {
                additionalParams["channel"] = map["clickid"]!!
            }
            if (map.containsKey("adset")) {
                additionalParams["var1"] = map["adset"]!!
            }

            additionalParams["var2"] = "SunBingoAndroid"

            if (map.containsKey("af_sub3")) {
                additionalParams["var3"] = map["af_sub3"]!!
            }
            if (map.containsKey("GCLID")) {
                additionalParams["GCLID"] = map["GCLID"]!!
            }
        }
        // Non-organic install with a media source
        else if (map.containsKey("media_source")) {
            // Unlike the Facebook branch, campaign_name is not consulted here.
            if (map.containsKey("campaign")) {
                additionalParams["member"] = map["campaign"]!!
            } else {
                additionalParams["member"] = "PTmediasunuk2"
            }

            if (map.containsKey("clickid")) {
                additionalParams["channel"] = map["clickid"]!!
            } else {
                additionalParams["channel"] = "DEFAULT"
            }

            // This runs after member is chosen and overrides it: media_source "criteonew_int" with
            // campaign "X" ends with member PTmediasunuk2.
            if ((map["media_source"] == "doubleclick_int") || (map["media_source"] == "criteonew_int")) {
                additionalParams["member"] = "PTmediasunuk2"
            }

            // Only snapchat_int and Twitter add var1, var2, var3 and GCLID; any other media source
            // leaves just member and channel.
            if ((map["media_source"] == "snapchat_int")) {
                if (map.containsKey("af_adset")) {
                    additionalParams["var1"] = map["af_adset"]!!
                } else {
                    // A missing af_adset is replaced by a fixed fallback label so var1 is never
                    // absent for this source.
                    additionalParams["var1"] = "SB_297962_FallBack"
                }
                additionalParams["var2"] = "SunBingoAndroid"
                if (map.containsKey("af_sub3")) {
                    additionalParams["var3"] = map["af_sub3"]!!
                }

                if (map.containsKey("GCLID")) {
                    additionalParams["GCLID"] = map["GCLID"]!!
                }
            } else if ((map["media_source"] == "Twitter")) {
                if (map.containsKey("af_adset")) {
                    additionalParams["var1"] = map["af_adset"]!!
                } else {
                    additionalParams["var1"] = "Twitter_null"
                }
                additionalParams["var2"] = "SunBingoAndroid"
                if (map.containsKey("af_sub3")) {
                    additionalParams["var3"] = map["af_sub3"]!!
                }

                if (map.containsKey("GCLID")) {
                    additionalParams["GCLID"] = map["GCLID"]!!
                }
            }
        } else {
            if (map.containsKey("media_source")) {
                if (map["media_source"] == "doubleclick_int" || map["media_source"] == "criteonew_int") {
                    additionalParams["member"] = "PTmediasunuk2"
                }
            } else if (map.containsKey("campaign")) {
                additionalParams["member"] = map["campaign"]!!
            } else {
                additionalParams["member"] = "PTmediasunuk2"
            }

            // As in the media_source branch, channel falls back to DEFAULT when clickid is
            // missing.
            if (map.containsKey("clickid")) {
                additionalParams["channel"] = map["clickid"]!!

            } else {
                additionalParams["channel"] = "DEFAULT"
            }

            if (map.containsKey("ad_adset")) {
                additionalParams["var1"] = map["ad_adset"]!!
            }

            additionalParams["var2"] = "SunBingoAndroid"

            if (map.containsKey("af_sub3")) {
                additionalParams["var3"] = map["af_sub3"]!!
            }
            if (map.containsKey("GCLID")) {
                additionalParams["GCLID"] = map["GCLID"]!!
            }
        }

        // No branch sets var8, so this adds it without replacing anything.
        additionalParams["var8"] = "SunBingoAndroid"
        // var10 carries the AppsFlyer user id, and orEmpty stores an empty string when the SDK
        // returns null.
        val appsFlyerUserId = AppsFlyerLib.getInstance().getAppsFlyerUID(application)
        additionalParams["var10"] = appsFlyerUserId.orEmpty()

        // Store the collected parameters for registration URLs
        urlIdParameterStore.addUrlIdParameters(UrlType.REGISTRATION.id(), additionalParams)
    }
}
