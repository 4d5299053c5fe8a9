/*
 * Holds attribution values from AppsFlyer in one process-wide object and uses them to fill
 * placeholders in URLs and to build a JavaScript snippet for a web page. setConversationData or
 * setFacebookConversationData overwrites the six core fields. addConversationData merges raw
 * attribution into a map and derives btag and PRID from it. replaceUrlParameters and getJsToInject
 * read whatever values are current, so data must be stored before they are called; until then the
 * defaults apply.
 */
package com.bralevo.middle.analytics.appsflyer

import cz.msebera.android.httpclient.client.utils.URIBuilder
import java.net.URISyntaxException
import java.net.URLEncoder

object AppsFlyerConversationData {

    private const val DEFAULT = "DEFAULT"

    /**
     * Fallback for member when no campaign name is present.
     */
    private const val DEFAULT_MEMBER = "androidptmedcal"

    private const val EMPTY = ""

    private const val COMPAIGN_NAME = "campaign"
    private const val FACEBOOK_COMPAIGN_NAME = "campaign_name"
    private const val CHANNEL = "clickid"
    private const val AF_SUB1 = "af_sub1"
    private const val AF_SUB2 = "af_sub2"
    private const val AF_SUB3 = "af_sub3"
    private const val FACEBOOK_AD_GROUP = "adgroup"
    private const val FACEBOOK_AD_SET = "adset"
    private const val GCLID = "gclid"
    private const val BTAG = "btag"
    private const val PRID = "PRID"

    /**
     * Every setter here writes non-null values, and replaceUrlParameters relies on that because it
     * applies !! to each field.
     */
    var member: String? = DEFAULT_MEMBER
    var channel: String? = DEFAULT
    var var1: String? = EMPTY
    var var2: String? = EMPTY
    var var3: String? = EMPTY
    var gclid: String? = EMPTY
    var btag: String? = EMPTY
    var prid: String? = EMPTY

    /**
     * Accumulates every map passed to addConversationData, with later keys overwriting earlier
     * ones; this object never clears it.
     */
    val fullConversationData: MutableMap<String, Any> = HashMap()

    /**
     * Only these query parameters are dropped from a URL when their value is empty; other empty
     * parameters stay.
     */
    private val emptyParamsToRemove = object : ArrayList<String>() {
        init {
            add(BTAG)
            add(PRID)
        }
    }

    init {
        member = DEFAULT_MEMBER
        channel =  DEFAULT
        var1 =  EMPTY
        var2 =  EMPTY
        var3 =  EMPTY
        gclid = EMPTY
        btag = EMPTY
        prid = EMPTY
    }

    /**
     * Overwrites the six core fields from AppsFlyer conversion keys. A missing key resets its
     * field to the default rather than keeping the old value. btag and prid are left untouched.
     */
    fun setConversationData(conversationData: Map<String, Any>) {
        member = conversationData[COMPAIGN_NAME]?.toString() ?: DEFAULT_MEMBER
        channel = conversationData[CHANNEL]?.toString() ?: DEFAULT
        var1 =  conversationData[AF_SUB1]?.toString() ?: EMPTY
        var2 =  conversationData[AF_SUB2]?.toString() ?: EMPTY
        var3 =  conversationData[AF_SUB3]?.toString() ?: EMPTY
        gclid = conversationData[GCLID]?.toString() ?: EMPTY
    }

    /**
     * Omitted arguments reset their fields to the defaults, e.g. setConversationData(channel =
     * "x") also resets member to the default member.
     */
    fun setConversationData(member : String = DEFAULT_MEMBER, channel: String = DEFAULT,
                            var1: String =  EMPTY, var2: String =  EMPTY, var3: String =  EMPTY,
                            gclid: String = EMPTY){
        this.member = member
        this.channel = channel
        this.var1 = var1
        this.var2 = var2
        this.var3 = var3
        this.gclid = gclid
    }

    /**
     * Merges into the accumulated map, then re-derives btag and PRID from the merged whole, so a
     * value from an earlier call survives when the new map lacks that key.
     */
    fun addConversationData(fullConversationData: Map<String, Any>) {
        this.fullConversationData.putAll(fullConversationData)
        btag = this.fullConversationData[BTAG]?.toString() ?: EMPTY
        prid = this.fullConversationData[PRID]?.toString() ?: EMPTY
    }

    /**
     * Facebook variant: member prefers campaign_name, then campaign, then the default. var1 and
     * var2 come from adgroup and adset instead of af_sub1 and af_sub2.
     */
    fun setFacebookConversationData(conversationData: Map<String, Any>) {
        member = conversationData[FACEBOOK_COMPAIGN_NAME]?.toString()
                ?: conversationData[COMPAIGN_NAME]?.toString() ?: DEFAULT_MEMBER
        channel = conversationData[CHANNEL]?.toString() ?: DEFAULT
        var1 =  conversationData[FACEBOOK_AD_GROUP]?.toString() ?: EMPTY
        var2 =  conversationData[FACEBOOK_AD_SET]?.toString() ?: EMPTY
        var3 =  conversationData[AF_SUB3]?.toString() ?: EMPTY
        gclid = conversationData[GCLID]?.toString() ?: EMPTY
    }

    /**
     * Placeholders are matched ignoring case and every occurrence is replaced, e.g. member "summer
     * sale" turns {MEMBER} into summer%20sale. Empty btag and PRID parameters are then removed.
     */
    fun replaceUrlParameters(url: String) = removeEmptyParameters(url
            .replace("{member}", encodeUrl(member!!), true)
            .replace("{channel}", encodeUrl(channel!!), true)
            .replace("{var1}", encodeUrl(var1!!), true)
            .replace("{var2}", encodeUrl(var2!!), true)
            .replace("{var3}", encodeUrl(var3!!), true)
            .replace("{gclid}", encodeUrl(gclid!!), true)
            .replace("{btag}", encodeUrl(btag!!), true)
            .replace("{PRID}", encodeUrl(prid!!), true)
    )

    /**
     * Empty values are left out of the object literal entirely. With member "m", channel "DEFAULT"
     * and the rest empty, it returns mts.queryParam = {member: 'm',channel: 'DEFAULT'};
     * mts.init();
     */
    fun getJsToInject(): String {
        val jsParamsList = ArrayList<String>()
        member?.takeIf { it != EMPTY }?.let { jsParamsList.add("member: '${escapeJs(it)}'") }
        channel?.takeIf { it != EMPTY }?.let { jsParamsList.add("channel: '${escapeJs(it)}'") }
        var1?.takeIf { it != EMPTY }?.let { jsParamsList.add("var1: '${escapeJs(it)}'") }
        var2?.takeIf { it != EMPTY }?.let { jsParamsList.add("var2: '${escapeJs(it)}'") }
        var3?.takeIf { it != EMPTY }?.let { jsParamsList.add("var3: '${escapeJs(it)}'") }
        gclid?.takeIf { it != EMPTY }?.let { jsParamsList.add("gclid: '${escapeJs(it)}'") }
        btag?.takeIf { it != EMPTY }?.let { jsParamsList.add("btag: '${escapeJs(it)}'") }
        prid?.takeIf { it != EMPTY }?.let { jsParamsList.add("prid: '${escapeJs(it)}'") }
        val queryParam = jsParamsList.joinToString(",")
        return "mts.queryParam = {$queryParam}; mts.init();"
    }

    // Values are percent-encoded so they stay a single URL component
    private fun encodeUrl(value: String) = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    // Values come from attribution links, so they must not break out of the single-quoted JS literal
    private fun escapeJs(value: String) = value
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("<", "\\u003C")

    /**
     * Rebuilds the URL from its parsed name/value pairs without the unwanted empty parameters. A
     * URL that fails to parse is returned unchanged.
     */
    private fun removeEmptyParameters(url: String): String {
        try {
            val uriBuilder = URIBuilder(url)
            val queryParams = uriBuilder.queryParams
            val it = queryParams.iterator()
            while (it.hasNext()) {
                val param = it.next()
                // Both conditions must hold, so an empty var1 parameter, for instance, stays in
                // the URL.
                if (emptyParamsToRemove.contains(param.name) && EMPTY == param.value) {
                    it.remove()
                }
            }
            // Writing the filtered list back replaces the builder's whole query.
            uriBuilder.setParameters(queryParams)
            return uriBuilder.build().toString()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        return url
    }
}
