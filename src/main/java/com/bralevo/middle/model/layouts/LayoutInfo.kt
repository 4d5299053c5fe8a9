/*
 * Describes one layout as read from JSON: its identity, regulation and language, flags for how
 * game icons and the play icon are drawn, placeholder image and colour, and optional portrait and
 * landscape screen backgrounds. It only holds read-only values.
 */
package com.bralevo.middle.model.layouts

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.RegulationType

class LayoutInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("regulation") val regulationType: RegulationType = RegulationType.COM,
    @SerializedName("language") val language: String,
    @SerializedName("gameIconWithBg") val isGameIconWithBg: Boolean = false,
    @SerializedName("gameIconWithName") val isGameIconWithName: Boolean = false,
    @SerializedName("icon") val icon: String,
    @SerializedName("licensee_config") val licenseeConfig: String? = null,
    @SerializedName("placeholder_image") val placeholderImage: String,
    @SerializedName("placeholder_background_color") val placeholderBgColor: String,
    @SerializedName("playIconBottomRight") val isPlayIconBottomRight: Boolean = false,
    @SerializedName("screen_background_portrait") val screenBackgroundPortrait: String? = null,
    @SerializedName("screen_background_landscape") val screenBackgroundLandscape: String? = null
) {
}
