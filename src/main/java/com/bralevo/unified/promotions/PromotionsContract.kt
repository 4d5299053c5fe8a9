/*
 * Declares the promotions screen's parts: the view lists promotions, shows an empty state or
 * scrolls to the top; the presenter also serves the header; and the navigator opens one item's
 * details.
 */
package com.bralevo.unified.promotions

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface PromotionsContract {
    interface View : IView {
        fun showPromotions(promotions: List<PagePromotionInfo>)

        fun scrollContentUp()

        fun showNoPromotionsView()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onBannerClicked(promotionInfo: PagePromotionInfo)

        fun onMoreInfoClicked(url: String)
    }

    interface Navigator : ICommonNavigator {
        /**
         * Takes a PromotionItem, not the PagePromotionInfo that the click methods carry.
         */
        fun openPromotionDetails(promotionItem: PromotionItem)
    }
}
