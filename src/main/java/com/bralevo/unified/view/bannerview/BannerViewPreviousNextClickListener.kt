/*
 * One listener serves both arrow buttons, which are told apart by view id; a click on any other
 * view only restarts the auto-advance timer.
 */
package com.bralevo.unified.view.bannerview

import android.view.View
import com.bralevo.unified.R

internal class BannerViewPreviousNextClickListener(private val bannerView: BannerView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Removing before posting resets the auto-advance countdown, so a manual step is never
        // followed at once by a timed one.
        bannerView.updateHandler.removeCallbacks(bannerView.updateRunnable)
        // The delay runs from the click, for example 5000 ms after the tap when updateRate is
        // 5000.
        bannerView.updateHandler.postDelayed(bannerView.updateRunnable, bannerView.updateRate.toLong())
        when (v.id) {
            // Relies on the cycled pager to wrap past the last page.
            R.id.next_imageview -> bannerView.pager!!.currentItem += 1
            R.id.previous_imageview -> bannerView.pager!!.currentItem -= 1
        }
    }
}
