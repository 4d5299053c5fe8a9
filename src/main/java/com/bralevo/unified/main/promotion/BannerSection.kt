/*
 * A single-row list section that shows one banner built from a lobby style. Each bind gives the
 * banner the listener, and each attach to the window starts the banner's updates, using the
 * style's scroll time when it has one.
 */
package com.bralevo.unified.main.promotion

import android.content.Context
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.analytics.Analytics
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.view.bannerview.BannerView
import com.bralevo.unified.view.bannerview.BannerViewListener

/**
 * The context must be non-null, because `!!` throws when it is passed to the parent section.
 */
class BannerSection(context: Context?, private val styleId: String, private val promotionId: String?,
                    private val middleLayer: IMiddleLayer, private val callback: BannerViewListener, private val analytics: Analytics) : SingleRowSection<BannerSection.ViewHolder>(context!!) {

    /**
     * The banner id is promotionId when given, else styleId; with promotionId null and styleId
     * "top" it is "top". The style must be in lobbyRepository.styles or `!!` throws here.
     */
    override fun createViewHolder(parent: ViewGroup): BannerSection.ViewHolder {
        return ViewHolder(
                BannerView.newInstance(
                        parent,
                        promotionId ?: styleId,
                        middleLayer,
                        middleLayer.lobbyRepository.styles[styleId]!!,
                        styleId,
                        analytics
                ),
                callback
        )
    }


    inner class ViewHolder(private val bannerView: BannerView, private val callback: BannerViewListener) : BaseViewHolder(bannerView) {

        override fun bind(position: Int) {
            bannerView.setListener(callback)

        }

        override fun onViewAttachedToWindow() {
            super.onViewAttachedToWindow()
            // Read with a safe call, so a missing style at attach time falls back to startUpdate's
            // default instead of throwing.
            val scrollTime = middleLayer.lobbyRepository.styles[styleId]?.scrollTime
            if (scrollTime != null) {
                bannerView.startUpdate(scrollTime.toInt())
            } else {
                bannerView.startUpdate()
            }
        }
    }

}
