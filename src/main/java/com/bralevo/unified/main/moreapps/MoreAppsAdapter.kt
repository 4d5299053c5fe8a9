/*
 * Shows pages of apps in a ViewPager for the more-apps section. init supplies the model and item
 * click listener, setItemStyle supplies the style, and setPages supplies the pages; each call
 * notifies the pager. Each page view is created on demand with the current model, listener and
 * style, and POSITION_NONE rebuilds every page on each change.
 */
package com.bralevo.unified.main.moreapps

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.moreapps.MoreAppsModel

/**
 * Pager adapter of the more-apps section: one AppsPageView per page of apps.
 */
class MoreAppsAdapter : PagerAdapter() {

    /**
     * Owned copy refilled by setPages; its size is the page count.
     */
    private val pages: MutableList<AppsPage> = ArrayList()
    /**
     * These three stay null until init and setItemStyle are called; pages built earlier get them
     * as null.
     */
    private var moreAppsModel: MoreAppsModel? = null
    private var onItemClickListener: AppItemView.OnItemClickListener? = null
    private var itemStyle: Style? = null

    /**
     * Notifying rebuilds the existing pages with the new model and listener.
     */
    fun init(moreAppsModel: MoreAppsModel, onItemClickListener: AppItemView.OnItemClickListener) {
        this.moreAppsModel = moreAppsModel
        this.onItemClickListener = onItemClickListener
        notifyDataSetChanged()
    }

    /**
     * A style change rebuilds every page so that all items take the new style.
     */
    fun setItemStyle(itemStyle: Style) {
        this.itemStyle = itemStyle
        notifyDataSetChanged()
    }

    /**
     * Clears and refills the list; an empty list leaves the pager empty.
     */
    fun setPages(pages: List<AppsPage>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    /**
     * Each page view is created inflated for this container and then filled.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = AppsPageView.newInstance(container.context, container)
        // Passes the current values, null ones included, to each new page.
        pageView.init(moreAppsModel, onItemClickListener, itemStyle)
        pageView.update(pages[position])
        container.addView(pageView)
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }

    /**
     * Makes every notify rebuild the visible pages instead of keeping them.
     */
    override fun getItemPosition(o: Any): Int = POSITION_NONE
}
