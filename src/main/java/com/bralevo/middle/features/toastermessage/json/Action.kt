package com.bralevo.middle.features.toastermessage.json

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a toaster message action; setters of url and the iniframe flag are private, so
 * they come only from JSON.
 */
class Action {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("gameCode")
    @Expose
    var gameCode: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set

    @SerializedName("iniframe")
    @Expose
    var iniframe2: Boolean? = null
        /**
         * Uri.parse throws on a null url, so this fallback yields false without parsing when url
         * is absent. "|" becomes "&" first so pipe-separated pairs parse as query parameters.
         */
        private set

    /**
     * Falls back to the "iniframe" query parameter of the url when the flag is not set
     */
    val iniframe: Boolean
        get() = iniframe2 ?: url?.replace("|", "&")?.let { Uri.parse(it) }
            ?.getBooleanQueryParameter("iniframe", false)
            ?: false
}
