package com.bralevo.unified.footer.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Scrolling-view behavior for a screen's content under the app bar whose footer sits at the end of the content.
 * While a sticky (pinned) view stays in the app bar, the content is laid out below it, so the footer is not
 * hidden under the pinned part.
 */
class AppBarLayoutWithFooterBehavior : AppBarLayout.ScrollingViewBehavior {

    var stickyViewPresent = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val changed = super.onDependentViewChanged(parent, child, dependency)
        if (stickyViewPresent && dependency is AppBarLayout) {
            // The part of the app bar that never scrolls away stays above the content.
            val pinnedBottom = dependency.bottom
            if (child.top < pinnedBottom && dependency.totalScrollRange < dependency.height) {
                val minTop = dependency.height - dependency.totalScrollRange
                if (child.top < minTop) {
                    child.offsetTopAndBottom(minTop - child.top)
                    return true
                }
            }
        }
        return changed
    }
}
