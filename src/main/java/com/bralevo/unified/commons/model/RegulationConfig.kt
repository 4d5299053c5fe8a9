package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class RegulationConfig(
    // Gson makes the config without its constructor, so a config without a type leaves this null.
    @SerializedName("type") private val regulationType: RegulationType? = RegulationType.COM,
    @SerializedName("geo_comply_enabled") val geoComplyEnabled: Boolean,
    @SerializedName("geo_comply_recheck_attempts") val geoComplyRetryAttempts:Int,

    @SerializedName("Game_Regulation_Responses") val regulationResponse: RegulationResponse
) {
    val type: RegulationType
        get() = regulationType ?: RegulationType.COM

    /**
     * The watermark is shown for every country code except AU, whatever its case; null also shows
     * it.
     */
    fun isWatermarkOnLoadingScreenEnabled(countryCode: String?) =
            !AUSTRALIA_COUNTRY_CODE.equals(countryCode, ignoreCase = true)

    companion object {
        private const val AUSTRALIA_COUNTRY_CODE = "AU"
    }
}
