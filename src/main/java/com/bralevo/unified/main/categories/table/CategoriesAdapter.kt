/*
 * Shows pages of category buttons in a ViewPager. updateFrom replaces the page data and notifies
 * the pager. Each page view is created on demand and given the click listener and its page.
 * Because getItemPosition always returns POSITION_NONE, every notify rebuilds the visible pages.
 */
package com.bralevo.unified.main.categories.table

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralevo.unified.main.OnCategoryClickListener

/**
 * Pager adapter of the categories table: one CategoryPageView per page of category buttons.
 */
class CategoriesAdapter : PagerAdapter() {

    /**
     * Owned copy of the pages; updateFrom clears and refills it, so the caller's list can change
     * afterwards.
     */
    private val pages: MutableList<CategoryPage> = ArrayList()
    /**
     * Set once the listener is known; it is applied only when a page view is created.
     */
    private var listener: OnCategoryClickListener? = null

    /**
     * Pages already on screen keep their old listener until the next rebuild.
     */
    fun setOnCategoryClickListener(listener: OnCategoryClickListener) {
        this.listener = listener
    }

    /**
     * An empty list gives a count of zero and an empty pager.
     */
    fun updateFrom(pages: List<CategoryPage>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    /**
     * The page view itself is the key object returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    /**
     * Builds a new page view every time; nothing is reused between positions.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = CategoryPageView(container.context)
        listener?.let { pageView.setOnCategoryClickListener(it) }
        pageView.updateFrom(pages[position])
        container.addView(pageView)
        return pageView
    }

    /**
     * Removes the view that instantiateItem returned as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }

    // Pages are rebuilt on every update, as their categories may have changed.
    override fun getItemPosition(o: Any): Int = POSITION_NONE
}
