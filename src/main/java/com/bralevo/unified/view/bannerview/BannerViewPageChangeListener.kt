/*
 * Reacts to every page change of the banner pager with a promotion_banner_showed analytics event
 * and an indicator update.
 */
package com.bralevo.unified.view.bannerview

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.view.cycledviewpager.CycledViewPager

class BannerViewPageChangeListener(private val bannerView: BannerView) :
        CycledViewPager.OnPageChangeListener {

    /**
     * Sends one analytics event per page change and keeps the indicator dot in step; newPage must
     * be a valid index into banners.
     */
    override fun onPageChanged(newPage: Int) {
        // A fresh event is built per change, so a game id set for one page never carries over to
        // the next.
        val analyticsEvent = Events.just("promotion_banner_showed")
        val promotionItem = bannerView.banners[newPage].promotionItem
        if(promotionItem.action == Action.LaunchGame){
            // Only game-launch banners carry a game id, so the placeholder is filled just for
            // them; actionData must be non-null here.
            analyticsEvent.withPlaceholder("{gameId}", promotionItem.actionData!!.gameId)
        }
        // bannerView.analytics must be set before the first page change.
        bannerView.analytics!!.sendEvent(analyticsEvent)
        // A hidden indicator is not updated and keeps the dot last selected; for example, page 3
        // shown while it is hidden leaves an earlier dot selected.
        if (AndroidUtils.isVisible(bannerView.bannersIndicator!!)) {
            bannerView.bannersIndicator!!.setSelected(newPage)
        }
    }
}
