/*
 * Wraps a PageAdapter in a virtual page range so that ViewPager can scroll far in both directions,
 * mapping each virtual position back to a real page by modulo around FIRST_PAGE_POSITION.
 */
package com.bralevo.unified.view.cycledviewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralevo.unified.utils.GlideImageProvider

class CycledViewPagerAdapter(private val adapter: PageAdapter) : PagerAdapter() {
    override fun getCount(): Int {
        // With 0 or 1 real pages no cycling is offered; otherwise 262143 virtual positions are
        // exposed.
        return if (pagesCount in 0..1) pagesCount else COUNT
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        if (obj is GlideImageProvider.RecyclableView) {
            obj.recycle()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = adapter.createPage(container.context, container, toRealPosition(position))
        container.addView(page)
        return page
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    fun toRealPosition(position: Int): Int {
        // Avoids dividing by zero when there are no pages.
        if (adapter.pageCount == 0) {
            return 0
        }
        // Example with 3 pages: 131071 maps to 0, and 131070 gives -1 % 3 = -1, which is corrected
        // below to 2.
        val realPosition = (position - FIRST_PAGE_POSITION) % adapter.pageCount
        return if (realPosition < 0) realPosition + adapter.pageCount else realPosition
    }

    fun pageShowed(position: Int) {
        adapter.pageShowed(toRealPosition(position))
    }

    val pagesCount: Int
        get() = adapter.pageCount

    companion object {
        val LOG_TAG = CycledViewPagerAdapter::class.java.simpleName
        private val COUNT = 262143
        val FIRST_PAGE_POSITION = COUNT / 2
    }
}
