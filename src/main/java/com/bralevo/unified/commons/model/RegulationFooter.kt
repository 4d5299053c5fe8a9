/*
 * Footer entry read through Gson names, with image, name and url strings left null when absent.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class RegulationFooter {
    @SerializedName("image")
    val image: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("url")
    val url: String? = null
}
