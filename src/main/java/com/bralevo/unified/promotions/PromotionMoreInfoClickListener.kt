/*
 * Click listener for a promotion's more-info button: at click time it reads the view's promotion
 * info and sends its more-info URL to the callback. With no info bound or no callback set, it does
 * nothing.
 */
package com.bralevo.unified.promotions

import android.view.View

internal class PromotionMoreInfoClickListener(val promotionView: PromotionView) : View.OnClickListener {

    override fun onClick(v: View?) {
        promotionView.pagePromotionInfo?.let { pagePromotionInfo ->
            var url = pagePromotionInfo.promotionItem.actionData?.moreInfoUrl
            // Without a more-info link the button behaves like a banner tap.
            if (url.isNullOrEmpty()) {
                promotionView.callback?.onBannerClicked(pagePromotionInfo)
            } else {
                promotionView.callback?.onMoreInfoClicked(pagePromotionInfo.promotionItem.actionData!!.moreInfoUrl!!)
            }
        }
    }
}
