/*
 * Pushes a RecyclerView's last adapter item, the footer, down so it rests at the bottom when every
 * item fits. For the footer view, getItemOffsets works out the gap left below the other children.
 * That gap is the RecyclerView height minus those children's bottom, the app bar's total scroll
 * range and the footer's measured height. It then takes off the app bar's current scroll and sets
 * the footer's translationY. Unless notUseFooterOffset is set, it also applies the gap as the
 * item's top offset.
 */
package com.bralevo.unified.footer

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

class FooterItemDecoration : RecyclerView.ItemDecoration {

    private val appBarLayout: AppBarLayout
    /**
     * When true, the footer is placed only through translationY, with no outRect offset.
     */
    private var notUseFooterOffset: Boolean = false

    /**
     * Looked up on each access; null unless the app bar has CoordinatorLayout params carrying an
     * AppBarLayout.Behavior.
     */
    private val appBarLayoutBehavior: AppBarLayout.Behavior?
        get() {
            val appBarLayout = appBarLayout
            val appBarLayoutParams = appBarLayout.layoutParams
            if (appBarLayoutParams is CoordinatorLayout.LayoutParams) {
                val appBarLayoutBehavior = appBarLayoutParams.behavior
                if (appBarLayoutBehavior is AppBarLayout.Behavior) {
                    return appBarLayoutBehavior
                }
            }
            return null
        }

    constructor(appBarLayout: AppBarLayout) : super() {
        this.appBarLayout = appBarLayout
    }

    constructor(appBarLayout: AppBarLayout, notUseFooterOffset: Boolean) : super() {
        this.appBarLayout = appBarLayout
        this.notUseFooterOffset = notUseFooterOffset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Despite its name, this holds the adapter's item count; it throws if no adapter is set.
        val childCount = parent.adapter!!.getItemCount()
        if (isFooter(parent, view, childCount)) {
            // If fewer views are laid out than there are items, the list does not fit on screen,
            // so no gap is added.
            var topOffset = if (parent.childCount < childCount) 0 else calculateTopOffset(parent, view, childCount)
            val behavior = appBarLayoutBehavior
            // Example: topOffset 400, behavior offset −150. This gives appBarOffset 150, topOffset
            // 250 and translation 150, or 250 when notUseFooterOffset is set.
            if (topOffset > 0 && behavior != null) {
                val appBarOffset = -behavior.topAndBottomOffset
                topOffset -= appBarOffset
                var footerViewOffset = appBarOffset.toFloat()
                if (notUseFooterOffset) footerViewOffset = topOffset.toFloat()
                view.translationY = footerViewOffset
            } else {
                // Clears any translation from an earlier pass when no gap applies.
                view.translationY = 0f
            }
            if (notUseFooterOffset) return

            view.top = topOffset
            outRect.set(0, topOffset, 0, 0)
        }
    }

    private fun calculateTopOffset(parent: RecyclerView, footerView: View, childCount: Int): Int {
        val footerHeight = getMeasuredFooterHeight(parent, footerView)
        val childrenHeight = visibleChildrenHeightWithoutFooter(parent, childCount)
        // Example: parent 1800, children plus scroll range 900, footer 200 gives an offset of 700;
        // a negative result becomes 0.
        val offset = parent.height - childrenHeight - footerHeight
        return if (offset < 0) 0 else offset
    }

    private fun getMeasuredFooterHeight(parentView: RecyclerView, footerView: View): Int {
        val parentPaddingRight = parentView.paddingRight
        val parentPaddingLeft = parentView.paddingLeft
        val params = footerView.layoutParams as RecyclerView.LayoutParams
        // A footer that is already laid out keeps its real height; it is measured by hand only on
        // the first pass, while its height is still 0.
        if (footerView.height != 0) return footerView.height

        val childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                parentView.width, parentView.layoutManager!!.getWidthMode(),
                parentPaddingLeft + parentPaddingRight + params.leftMargin + params.rightMargin,
                params.width, parentView.layoutManager!!.canScrollHorizontally())

        // An UNSPECIFIED height mode lets the footer report its natural height.
        val childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                parentView.height, View.MeasureSpec.UNSPECIFIED,
                parentView.paddingTop + parentView.paddingBottom + params.topMargin + params.bottomMargin,
                params.height, parentView.layoutManager!!.canScrollVertically())

        footerView.measure(childWidthSpec, childHeightSpec)

        // On tablets, twice footer_icons_margin is added to the measured height.
        val tabletPadding = if (AndroidUtils.isTablet(parentView.context)) parentView.resources.getDimensionPixelOffset(R.dimen.footer_icons_margin) * 2 else 0
        return footerView.measuredHeight + tabletPadding
    }

    private fun visibleChildrenHeightWithoutFooter(parent: RecyclerView, childCount: Int): Int {
        val visibleChildCount = Math.min(parent.childCount, childCount)
        var bottom = 0
        val lastVisibleNotFooterIndex = visibleChildCount - 1
        // Leaves out the last visible index, the footer, and keeps the largest bottom (margin
        // included) rather than a sum.
        for (index in 0 until lastVisibleNotFooterIndex) {
            val child = parent.getChildAt(index)
            var childBottom = child.bottom
            val layoutParams = child.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                childBottom += layoutParams.bottomMargin
            }
            if (childBottom > bottom) {
                bottom = childBottom
            }
        }
        return bottom + appBarLayout.totalScrollRange
    }

    private fun isFooter(parent: RecyclerView, view: View, childCount: Int): Boolean {
        // The footer is the view bound to the last adapter position.
        return parent.getChildAdapterPosition(view) == childCount - 1
    }

    companion object {
        private val LOG_TAG = FooterItemDecoration::class.java.simpleName
    }
}
