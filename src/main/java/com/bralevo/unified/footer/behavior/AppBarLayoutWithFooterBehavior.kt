/*
 * Adds only a mutable stickyViewPresent flag to the material ScrollingViewBehavior. There are two
 * constructors, so the behavior can be created in code or inflated from layout attributes.
 */
package com.bralevo.unified.footer.behavior

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * Scrolling-view behavior for a screen's content under the app bar whose footer sits at the end of the content.
 * Screens mark it when a sticky (pinned) view stays in the app bar.
 */
class AppBarLayoutWithFooterBehavior : AppBarLayout.ScrollingViewBehavior {

    var stickyViewPresent = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
