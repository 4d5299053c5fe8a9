/*
 * Keeps a view such as a navigation panel in step with a sibling AppBarLayout in a
 * CoordinatorLayout. As the app bar scrolls away, the child slides down by the same share of its
 * own height.
 */
package com.bralevo.unified.externalpage

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

class NavigationPanelBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor()

    /**
     * The constructor taking a Context and an AttributeSet lets the behavior be created from a
     * layout_behavior attribute in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        val appBarLayout = dependency as? AppBarLayout ?: return false

        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            // Move the child by the same share of its height as the app bar has scrolled away
            val totalScrollRange = appBarLayout.totalScrollRange
            // For example, a scroll range of 200 and an offset of -50 give 0.25, so an 80-pixel
            // child moves down 20 pixels. A zero range gives 0 and so avoids dividing by zero.
            val translateScale = if (totalScrollRange != 0) abs(behavior.topAndBottomOffset).toFloat() / totalScrollRange else 0f

            child.translationY = child.height * translateScale
            // Only the translation changes, not the layout, so false is returned.
            return false
        }

        return false
    }

}
