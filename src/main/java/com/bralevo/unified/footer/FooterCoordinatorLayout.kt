/*
 * Keeps a footer at the bottom of the screen under a collapsing AppBarLayout, and controls whether
 * that app bar may be dragged. Attaching registers a pre-draw listener and reads the screen
 * height. Before each draw, the listener sends the registered child to one of two layoutChildren
 * overloads: a RecyclerView or a NestedScrollView. The NestedScrollView path sets enableScroll,
 * which the drag callback installed by setDependency reads. The RecyclerView path sets the footer
 * item's translationY instead. Both setters call reset, so a new child or app bar is checked again
 * on the next frame.
 */
package com.bralevo.unified.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.unified.R

class FooterCoordinatorLayout : CoordinatorLayout {
    /**
     * Checked before every draw; only a RecyclerView or a NestedScrollView leads to any work.
     */
    private var dependantChildView: View? = null
    private var dependency: AppBarLayout? = null
    private var dependencyBehavior: AppBarLayout.Behavior? = null

    /**
     * Read by the canDrag callback from setDependency, so it decides whether the user may drag the
     * app bar directly.
     */
    private var enableScroll = false
    private var childViewPrepared = false
    /**
     * Screen height in pixels, set on attach and zero before that; footer bottoms are compared
     * against it.
     */
    private var screenHeight = 0

    private val listener = OnPreDrawListener()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added here and removed on detach, so the listener runs only while the view is in a
        // window.
        viewTreeObserver.addOnPreDrawListener(listener)
        val display = ((context.getSystemService(Context.WINDOW_SERVICE)) as WindowManager).defaultDisplay
        screenHeight = display.height
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(listener)
    }

    fun setDependantChildView(dependantChildView: View) {
        this.dependantChildView = dependantChildView
        reset()
    }

    fun setDependency(dependency: AppBarLayout) {
        this.dependency = dependency
        // This cast throws unless the app bar is laid out with CoordinatorLayout.LayoutParams.
        val layoutParams = dependency.layoutParams as LayoutParams
        // Reuses the app bar's existing behavior, or else makes a new one, so the drag callback
        // always has a host.
        dependencyBehavior = layoutParams.behavior as AppBarLayout.Behavior?
        if (dependencyBehavior == null) {
            dependencyBehavior = AppBarLayout.Behavior()
        }
        dependencyBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return enableScroll
            }
        })
        // Writing the behavior back puts a newly created one in place; for an existing one this
        // has no effect.
        layoutParams.behavior = dependencyBehavior
        reset()
    }

    fun reset() {
        childViewPrepared = false
        enableScroll = true
    }

    /**
     * Example: footer top at 1700, height 200, screen 1800 gives 1900 > 1800, so dragging is
     * enabled. It is also enabled when the app bar is fully collapsed (|top| equals its height).
     * Without an R.id.footer view, enableScroll keeps its last value.
     */
    private fun layoutChildren(child: NestedScrollView, dependency: View) {
        val location = IntArray(2)
        val footerView = child.findViewById<View>(R.id.footer)
        footerView?.let {
            it.getLocationOnScreen(location)
            enableScroll = location[1] + it.height > screenHeight || Math.abs(dependency.top) == dependency.height
        }
    }

    private fun layoutChildren(child: RecyclerView, dependency: View) {
        val location = IntArray(2)
        // Acts only when item 0 and the footer are both completely visible, which means the whole
        // list fits on screen.
        if (isFirstViewVisible(child) && isFooterFullVisible(child)) {
            val childIndex = child.childCount - 1
            val footer = child.getChildAt(childIndex)
            if (footer is FooterBarLayout) {
                footer.getLocationOnScreen(location)
                val footerBottom = location[1] + footer.height
                childViewPrepared = true
                val footerTranslationY = footer.getTranslationY()
                // A footer that already reaches past the screen bottom, untranslated, is left as
                // it is.
                if (footerBottom > screenHeight && footerTranslationY == 0f) {
                    return
                }
                // Shift the footer down so that it sticks to the bottom of the screen
                val topAndBottomOffset = -dependencyBehavior!!.topAndBottomOffset.toFloat()
                val dependencyTop = footerBottom - footerTranslationY
                // Example: screen 1800, untranslated bottom 1500, app bar scrolled 100. Then 1600
                // ≠ 1800, so the translation becomes 1800 − 1500 = 300. A negative gap is clamped
                // to 0.
                if (topAndBottomOffset + dependencyTop == screenHeight.toFloat()) {
                    footer.setTranslationY(topAndBottomOffset)
                } else {
                    footer.setTranslationY(Math.max((screenHeight - dependencyTop).toInt(), 0).toFloat())
                }
            }
        }
    }

    private fun isFooterFullVisible(recyclerView: RecyclerView): Boolean {
        var lastVisibleItem = -1
        // The position found here is then used as a child index; -1 means nothing is completely
        // visible.
        when (recyclerView.layoutManager) {
            is GridLayoutManager -> lastVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
            is GridLayoutManager -> lastVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        }
        if (lastVisibleItem == -1) {
            return false
        }
        return recyclerView.getChildAt(lastVisibleItem) is FooterBarLayout
    }

    private fun isFirstViewVisible(recyclerView: RecyclerView): Boolean {
        var firstVisibleItem = -1
        when (recyclerView.layoutManager) {
            is GridLayoutManager -> firstVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            is GridLayoutManager -> firstVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            is LinearLayoutManager -> firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }
        // Any other layout manager leaves -1, so this returns false.
        return firstVisibleItem == 0
    }

    private inner class OnPreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (dependantChildView != null && dependency != null) {
                if (dependantChildView is RecyclerView) {
                    layoutChildren(dependantChildView as RecyclerView, dependency as View)

                } else if (dependantChildView is NestedScrollView) {
                    layoutChildren(dependantChildView as NestedScrollView, dependency as View)
                }
            }
            // Returning true lets each draw go ahead; the checks run again on every frame.
            return true
        }
    }

}
