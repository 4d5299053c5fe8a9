/*
 * The pager calls onStartInteraction and onEndInteraction around a drag. The two calls must pair
 * up, since each end posts a new tick without removing any pending one.
 */
package com.bralevo.unified.view.bannerview

import com.bralevo.unified.view.cycledviewpager.CycledViewPagerFactory

class BannerViewUserInteractionCallback(private val bannerView: BannerView) :
        CycledViewPagerFactory.OnUserInteractionCallback {

    override fun onStartInteraction() {
        // Stops auto-advance while the user drags so the timer cannot move the page under their
        // finger.
        bannerView.updateHandler.removeCallbacks(bannerView.updateRunnable)
        // Keeps the parent from stealing horizontal swipes during the drag.
        bannerView.pager!!.parent.requestDisallowInterceptTouchEvent(true);
    }

    override fun onEndInteraction() {
        // Restarts auto-advance a full updateRate after the drag ends, not immediately.
        bannerView.updateHandler.postDelayed(bannerView.updateRunnable, bannerView.updateRate.toLong())
        // Hands touch interception back to the parent and its ancestors once the drag ends.
        bannerView.pager!!.parent.requestDisallowInterceptTouchEvent(false);
    }
}
