/*
 * Click listener that reads the view's promotion info when tapped, not when created, so a view
 * rebound to another promotion needs no new listener.
 */
package com.bralevo.unified.promotions

import android.view.View

/**
 * Forwards banner taps to the view's callback; a tap before info is bound, or with no callback
 * set, does nothing.
 */
internal class PromotionBannerClickListener(val promotionView: PromotionView) : View.OnClickListener {

    override fun onClick(v: View?) {
        promotionView.pagePromotionInfo?.let { pagePromotionInfo ->
            promotionView.callback?.onBannerClicked(pagePromotionInfo)
        }
    }
}
