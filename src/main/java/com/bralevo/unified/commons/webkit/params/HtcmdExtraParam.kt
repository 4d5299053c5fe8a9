/*
 * Gson fills these from the JSON keys param and value, and either stays null when its key is
 * absent.
 */
package com.bralevo.unified.commons.webkit.params

import com.google.gson.annotations.SerializedName

/** A parameter a licensee's config adds to every command of one name (from the config JSON). */
class HtcmdExtraParam {
    @SerializedName("param")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null
}
