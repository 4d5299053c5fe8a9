/*
 * Holds a banner's promotions and its portrait and landscape aspect numbers as read by Gson.
 * getPromotion looks up a promotion by id through a map that is built on the first lookup and then
 * reused.
 */
package com.bralevo.middle.model.promotions

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

class PromotionBannerInfo(
    @SerializedName("id") val id: String,
    @SerializedName("promotions") val promotions: List<PromotionInfo>? = null,
    @SerializedName("aspect_width_portrait") val aspectWidthPortrait: Int = 0,
    @SerializedName("aspect_height_portrait") val aspectHeightPortrait: Int = 0,
    @SerializedName("aspect_width_landscape") val aspectWidthLandscape: Int = 0,
    @SerializedName("aspect_height_landscape") val aspectHeightLandscape: Int = 0
) {
    @Transient
    private var promotionsMap: Map<String, PromotionInfo>? = null

    fun getPromotion(id: String): PromotionInfo? {
        fillMap()
        return promotionsMap!![id]
    }

    private fun fillMap() {
        if (promotionsMap != null)
            return

        val map = HashMap<String, PromotionInfo>()
        // Throws if promotions is null; if two promotions share an id, the later one wins.
        promotions!!.forEach {
            map[it.id] = it
        }
        promotionsMap = map
    }
}
