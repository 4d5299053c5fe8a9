/*
 * Receives promotion clicks: a banner hands over its PagePromotionInfo, while a more-info link
 * hands over only its URL.
 */
package com.bralevo.unified.promotions

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo

interface PromotionsCallback {
    fun onBannerClicked(promotionInfo: PagePromotionInfo)

    fun onMoreInfoClicked(url: String)
}
