/*
 * Holds the promotion list read from JSON, the page view type, and an id lookup filled lazily.
 */
package com.bralevo.middle.model.config.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.promotions.PromotionInfo

class PromotionsPageContentConfig {

    @SerializedName("promotions")
    var promotions: List<PromotionInfo>? = null
        private set

    /**
     * Marked transient so Gson neither reads nor writes this cache.
     */
    @Transient
    private var promotionsMap: Map<String?, PromotionInfo>? = null

    @SerializedName("view_type")
    val viewType = PromotionViewType.GeneralType

    fun getPromotion(id: String?): PromotionInfo? {
        fillMap()
        return promotionsMap!![id]
    }

    private fun fillMap() {
        if (promotionsMap != null) {
            return
        }
        // Where ids repeat, the last promotion in list order wins.
        val map = HashMap<String?, PromotionInfo>()
        promotions!!.forEach { map[it.id] = it }
        promotionsMap = map
    }
}
