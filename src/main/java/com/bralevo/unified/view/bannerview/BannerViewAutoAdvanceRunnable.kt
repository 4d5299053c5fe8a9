/*
 * Steps the banner pager forward one page per tick and marks the pager untouchable before the
 * step. The pager and its adapter must both exist whenever it runs.
 */
package com.bralevo.unified.view.bannerview

/**
 * Auto-advance tick: reposts itself every updateRate, so it runs until removed from updateHandler.
 */
class BannerViewAutoAdvanceRunnable(private val bannerView: BannerView) : Runnable {

    override fun run() {
        val adapter = bannerView.pager!!.adapter!!
        // A single banner is never advanced, but the tick keeps being scheduled.
        if (adapter.count > 1) {
            bannerView.pager!!.setUntouchable(true)
            bannerView.pager!!.currentItem += 1
        }
        bannerView.updateHandler.postDelayed(this, bannerView.updateRate.toLong())
    }
}
