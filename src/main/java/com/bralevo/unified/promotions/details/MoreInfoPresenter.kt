/*
 * Loads one promotion by id for the more-info screen. Each resume subscribes to the middle layer's
 * stream for that id and passes every emitted item to the view, and each pause drops the
 * subscription.
 */
package com.bralevo.unified.promotions.details

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import rx.Subscription

class MoreInfoPresenter(view: MoreInfoContract.View,
                        navigator: MoreInfoContract.Navigator,
                        private val middleLayer: IMiddleLayer,
                        private val promotionId: String)
    : HeaderPresenter<MoreInfoContract.View, MoreInfoContract.Navigator>(view, navigator), MoreInfoContract.Presenter {

    private var promotionSubscription: Subscription? = null

    override fun onResume() {
        super.onResume()
        promotionSubscription = RxBridge.create(middleLayer.promotions.getPagePromotion(promotionId))
            .subscribe { view.showPromotion(it) }
    }

    override fun onPause() {
        super.onPause()
        // Relies on onResume having set the subscription earlier.
        promotionSubscription!!.unsubscribe()
    }
}
