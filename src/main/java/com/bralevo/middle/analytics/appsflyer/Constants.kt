/*
 * Keys and literal values for reading AppsFlyer attribution, visible only within this module.
 */
package com.bralevo.middle.analytics.appsflyer

internal object Constants {

    const val IS_FIRST_LAUNCH = "is_first_launch"
    const val NON_ORGANIC = "Non-organic"
    const val MEDIA_SOURCE = "media_source"
    const val CAMPAIGN = "campaign"
    const val CHANNEL = "channel"

    const val VAR1 = "var1"
    const val VAR2 = "var2"
    const val VAR3 = "var3"
    const val VAR8 = "var8"
    const val VAR10 = "var10"

    const val AF_SUB1 = "af_sub1"
    const val AF_SUB3 = "af_sub3"
    /**
     * Upper-case here, unlike the lower-case gclid key read in AppsFlyerConversationData.
     */
    const val GCLID = "GCLID"
    const val MEMBER = "member"

    const val AF_ADSET = "af_adset"
    const val AF_STATUS = "af_status"

    const val AD_ADSET = "ad_adset"

    const val CLICK_ID = "clickid"
    const val IS_FACEBOOK = "is_fb"
}
