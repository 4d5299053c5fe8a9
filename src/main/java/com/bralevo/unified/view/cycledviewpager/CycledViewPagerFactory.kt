/*
 * Builds a CycledViewPager with the given PageAdapter and starts it at the middle of the virtual
 * range without animation. It hides scrollbars and overscroll, and reports touch moves and lifts
 * to an optional callback.
 */
package com.bralevo.unified.view.cycledviewpager

import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * Factory to build {@link com.bralevo.unified.view.cycledviewpager.CycledViewPager} instances.
 */
class CycledViewPagerFactory {
    fun viewPager(
        context: Context,
        pageAdapter: PageAdapter,
        callback: OnUserInteractionCallback?
    ): CycledViewPager {
        val pager = CycledViewPager(context)
        pager.setPageAdapter(pageAdapter)
        // Starting in the middle of the virtual range leaves about 131071 pages to swipe in each
        // direction.
        pager.setCurrentItem(CycledViewPagerAdapter.FIRST_PAGE_POSITION, false)
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        pager.isHorizontalScrollBarEnabled = false
        pager.isVerticalScrollBarEnabled = false
        pager.setOnTouchListener { v, ev ->
            val action = ev.action
            if (callback != null) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Fires on every move event, so it can be called many times during one
                    // gesture.
                    callback.onStartInteraction()
                } else if (action == MotionEvent.ACTION_UP) {
                    callback.onEndInteraction()
                }
            }
            // Returning false lets the pager still handle the touch.
            false
        }
        return pager
    }

    interface OnUserInteractionCallback {
        fun onStartInteraction()
        fun onEndInteraction()
    }

    companion object {
        val LOG_TAG = CycledViewPagerFactory::class.java.simpleName
    }
}
