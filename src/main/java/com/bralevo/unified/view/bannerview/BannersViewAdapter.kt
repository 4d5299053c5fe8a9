/*
 * Supplies banner pages to a cycling pager. Each page is a BannerItemView built from one
 * BannerInfo, and all pages share the same layout variant, style, middle layer and click listener.
 * The pager reads pageCount and asks createPage for each position.
 */
package com.bralevo.unified.view.bannerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.view.cycledviewpager.PageAdapter

class BannersViewAdapter(
    private val banners: List<BannerInfo>,
    private val listener: BannerViewListener,
    private val viewType: BannerViewType,
    private val style: Style?,
    private val middleLayer: IMiddleLayer
) : PageAdapter {


    override val pageCount: Int
        get() = banners.size

    /**
     * The parent must be non-null, since the !! throws otherwise, and position must lie in 0 until
     * pageCount.
     */
    override fun createPage(context: Context, parent: ViewGroup?, position: Int): View {
        val bannerItemView = BannerItemView.newInstance(context, parent!!, viewType, style, middleLayer).apply {
            update(banners[position])
            // The page's accessibility description is the promotion's name.
            contentDescription = banners[position].promotionItem.name
            setBannerClickListener(listener)
        }
        return bannerItemView
    }

    override fun pageShowed(position: Int) {
    }
}
