/*
 * Extends ViewPager so that a finite set of pages can be swiped without end. The pager works over
 * a large virtual position range, and CycledViewPagerAdapter maps each virtual position to a real
 * page. The adapter may only be installed through setPageAdapter, which wraps the PageAdapter and
 * briefly sets a flag that lets the guarded setAdapter through. During construction the pager
 * swaps in a scroller that gives full-page scrolls a fixed duration. It also registers an internal
 * listener that forwards selections as real positions and clears the untouchable flag when
 * scrolling stops.
 */
package com.bralevo.unified.view.cycledviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Cycled [ViewPager] implementation that allows user to swipe pages infinitely.
 * It uses a large number of pages which are mapped onto the real pages of the [PageAdapter].
 */
class CycledViewPager : ViewPager
{
    // While true, the pager stops intercepting touch events; it is cleared whenever the scroll
    // state becomes idle.
    private var untouchable = false
    private var cycledAdapter: CycledViewPagerAdapter? = null
    // Milliseconds that FixedSpeedScroller uses for full-page scrolls.
    private var transitionDuration = 1000 // set fixed duration of transitions
    // True only inside setPageAdapter, so that setAdapter can tell a wrapped adapter apart from a
    // direct call.
    private var setPageAdapterCalled = false
    private var onPageChangeListener: OnPageChangeListener? = null

    private val onPageChangeListenerInternal: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //ignore, no need to handle this event
            }

            override fun onPageSelected(position: Int) {
                if (onPageChangeListener != null) {
                    // The position is virtual, so it is mapped to the real page index; this needs
                    // setPageAdapter to have run first.
                    onPageChangeListener!!.onPageChanged(cycledAdapter!!.toRealPosition(position))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    untouchable = false
                }
            }
        }

    // Real page count; setPageAdapter must be called first.
    val pagesCount: Int
        get() = cycledAdapter!!.pagesCount

    fun setTransitionDuration(transitionDuration: Int) {
        this.transitionDuration = transitionDuration
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Raw ViewPager listeners would receive virtual positions, so they are refused.
        throw IllegalStateException("Don't use this method. Use setOnPageChangeListener with CycledViewPager.OnPageChangeListener")
    }

    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        if (!setPageAdapterCalled) throw IllegalStateException("Don't use this method directly. Use setPageAdapter instead.")
        super.setAdapter(adapter)
    }

    fun setPageAdapter(pageAdapter: PageAdapter) {
        setPageAdapterCalled = true
        cycledAdapter = CycledViewPagerAdapter(pageAdapter)
        adapter = cycledAdapter
        setPageAdapterCalled = false
    }

    /**
     * Needed constructors to define ViewPager instances in XML
     *
     * @param context Context instance
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        try {
            // Replaces ViewPager's declared mScroller field through reflection. If the field is
            // missing or cannot be accessed, the exceptions are swallowed and the default scroller
            // stays, so only the fixed duration is lost.
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[this] = FixedSpeedScroller(this, context, LinearInterpolator())
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        }
        // Uses add rather than the overridden set method, because that method throws.
        super.addOnPageChangeListener(onPageChangeListenerInternal)
    }

    /**
     * Used to avoid reset of fast scrolling state
     *
     * @param untouchable any value
     */
    fun setUntouchable(untouchable: Boolean) {
        this.untouchable = untouchable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (untouchable) false else super.onInterceptTouchEvent(ev)
    }

    private class FixedSpeedScroller : Scroller {
        private val pager: CycledViewPager

        constructor(viewPager: CycledViewPager, context: Context) : super(context) {
            pager = viewPager
        }

        constructor(
            viewPager: CycledViewPager, context: Context, interpolator: Interpolator
        ) : super(context, interpolator) {
            pager = viewPager
        }

        constructor(
            viewPager: CycledViewPager, context: Context, interpolator: Interpolator, flywheel: Boolean
        ) : super(context, interpolator, flywheel) {
            pager = viewPager
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {

            // Use fixed duration instead of the received one for full-page transitions
            var duration = duration
            // Only exact one-page moves are retimed. With a 1080 px wide pager, a dx of -1080 runs
            // for transitionDuration (1000 ms by default), while a 300 px settle keeps ViewPager's
            // own duration.
            if (Math.abs(dx) == pager.width) duration = pager.transitionDuration
            super.startScroll(startX, startY, dx, dy, duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, pager.transitionDuration)
        }
    }

    interface OnPageChangeListener {
        fun onPageChanged(newPage: Int)
    }
}
