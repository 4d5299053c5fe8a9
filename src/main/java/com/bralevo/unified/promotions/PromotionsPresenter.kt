/*
 * Presents the page promotions list. Construction asks the middle layer to reload its external
 * JSON. Each resume subscribes to the promotions stream and renders every list on the main thread,
 * and each pause drops that subscription. Header taps scroll the content up, and banner and
 * more-info taps go to the navigator.
 */
package com.bralevo.unified.promotions

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.header.HeaderPresenter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PromotionsPresenter(view: PromotionsContract.View,
                          navigator: PromotionsContract.Navigator?,
                          private val middleLayer: IMiddleLayer) : HeaderPresenter<PromotionsContract.View, PromotionsContract.Navigator>(view, navigator), PromotionsContract.Presenter {

    companion object {
        private const val SHOW_DELAY_MS = 1000
    }

    private var promotionsSubscription: Subscription? = null

    init {
        middleLayer.reloadExternalJson()
    }

    override fun onResume() {
        // A new flag is created on each resume, so after a pause the first list is shown at once
        // again.
        val firstEmit = AtomicBoolean(true)
        // concatMap holds back each list after the first by SHOW_DELAY_MS and keeps their order.
        // For example, lists arriving at 0, 200 and 300 ms show at about 0, 1200 and 2200 ms.
        promotionsSubscription = RxBridge.create(middleLayer.promotions.getPagePromotions())
            .concatMap { list ->
                Observable.just(list).delay(if (firstEmit.compareAndSet(true, false)) 0 else SHOW_DELAY_MS.toLong(), TimeUnit.MILLISECONDS)
                        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (list.isEmpty()) {
                        view.showNoPromotionsView()
                    } else {
                        view.showPromotions(list)
                    }
                }, { })
    }

    override fun onPause() {
        super.onPause()
        // Expects onResume to have run first, because only onResume sets the subscription.
        promotionsSubscription!!.unsubscribe()
    }

    override fun headerClicked() {
        view.scrollContentUp()
    }

    override fun onBannerClicked(pagePromotionInfo: PagePromotionInfo) {
        navigator!!.handlePromotionClick(pagePromotionInfo.promotionItem)
    }

    override fun onMoreInfoClicked(url: String) {
        navigator!!.openUrl(ExternalPageParams(url), false)
    }

}
