/*
 * Describes rules for URLs met during navigation: each CallbackUrl pairs a Matcher of scheme,
 * host, path and inurl with an action and a flag that cancels navigation. The list has no
 * serialized name, so it is filled through setCallbackUrls rather than by Gson, and it starts
 * empty.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class CallbackUrlsConfig {

    var callbackUrlList: List<CallbackUrl> = ArrayList()
        private set

    /**
     * Replaces the whole list with the given one rather than appending to it.
     */
    fun setCallbackUrls(callbackUrls: List<CallbackUrl>) {
        callbackUrlList = callbackUrls
    }

    class CallbackUrl {

        @SerializedName("matcher")
        var matcher: Matcher? = null
            private set

        @SerializedName("action")
        val action: CallbackUrlAction = CallbackUrlAction.None

        @SerializedName("cancels_navigation")
        var isCancelsNavigation: Boolean = false
            private set
    }

    enum class CallbackUrlAction {
        OpenUrlInBrowser,
        None
    }

    class Matcher internal constructor(
            @field:SerializedName("scheme")
            val scheme: String,
            @field:SerializedName("host")
            val host: String,
            @field:SerializedName("path")
            val path: String,
            @field:SerializedName("inurl")
            val inurl: String,
            parameters: Map<String, String>)
}
