/*
 * Holds banner entries read from JSON and looks them up by id through a map built on first access.
 */
package com.bralevo.middle.model.config.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.promotions.PromotionBannerInfo

class PromotionsBannerConfig {

    @SerializedName("bannerContents")
    var banners: MutableList<PromotionBannerInfo>? = null

    /**
     * Built from banners on the first get or set call; later direct edits to banners don't reach
     * it.
     */
    private val bannersMap: HashMap<String?, PromotionBannerInfo> by lazy {
        val map = HashMap<String?, PromotionBannerInfo>()
        banners!!.forEach { banner -> map[banner.id] = banner }
        map
    }

    operator fun get(id: String?): PromotionBannerInfo? = bannersMap[id]

    fun set(promotionBannerInfo: PromotionBannerInfo) {
        if (banners == null) {
            banners = ArrayList()
        }
        // The list entry is replaced only when an id matches; the map takes the new entry either
        // way.
        val index = banners?.indexOfFirst { it.id == promotionBannerInfo.id } ?: -1
        if (index != -1) {
            banners?.set(index, promotionBannerInfo)
        }
        bannersMap[promotionBannerInfo.id] = promotionBannerInfo
    }
}
