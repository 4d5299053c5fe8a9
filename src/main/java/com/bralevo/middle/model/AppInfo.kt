/*
 * Gson model of an app listing, mapping snake_case JSON keys to mostly nullable properties; only
 * applicationId is required.
 */
package com.bralevo.middle.model

import com.google.gson.annotations.SerializedName

class AppInfo(
    @SerializedName("application_id")
    var applicationId: String,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("google_play_link")
    var googlePlayLink: String? = null,
    @SerializedName("cover_image")
    var coverImage: String? = null,
    @SerializedName("cover_image_tab_land")
    val coverImageTabLand: String? = null,
    @SerializedName("icon_image")
    var iconImage: String? = null
) {

    var isInstalled: Boolean = false
}
