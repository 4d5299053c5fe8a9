package com.bralevo.unified.view.bannerview

import com.bralevo.middle.lobby.model.promotions.PromotionItem

/**
 * Receives user actions from the banner view.
 */
interface BannerViewListener {

    /**
     * Callback that gets fired when user clicks on a banner.
     */
    fun bannerSelected(promotionItem: PromotionItem)

    /**
     * Callback that gets fired when user clicks on "more info" button
     */
    fun onMoreInfoClicked(url: String)

    /**
     * Callback that gets fired when "promotions" button is clicked.
     */
    fun promotionsMoreButtonClicked()
}
