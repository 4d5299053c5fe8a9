/*
 * Declares the more-info screen's contract: a view that shows one promotion, with header presenter
 * and common navigator roles.
 */
package com.bralevo.unified.promotions.details

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface MoreInfoContract {

    interface View : IView {

        /**
         * Receives one resolved promotion to render.
         */
        fun showPromotion(promotionInfo: PagePromotionInfo)
    }

    interface Presenter : HeaderContract.Presenter {
    }

    interface Navigator : ICommonNavigator {
    }
}
