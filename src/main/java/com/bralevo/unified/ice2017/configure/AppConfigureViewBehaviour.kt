/*
 * A CoordinatorLayout behaviour for an AppConfigureView. It treats every sibling RecyclerView as a
 * layout dependency and hides the view as soon as any nested scroll starts in the coordinator.
 */
package com.bralevo.unified.ice2017.configure

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.view.AppConfigureView

class AppConfigureViewBehaviour : CoordinatorLayout.Behavior<AppConfigureView> {
    constructor()

    /**
     * This constructor, taking a context and attributes, lets the behaviour be named from layout
     * XML.
     */
    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: AppConfigureView, dependency: View): Boolean {
        return dependency is RecyclerView
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppConfigureView, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        // The view is hidden on every nested scroll start, whatever its axes. Returning true
        // accepts the scroll, so the coordinator keeps sending its later events to this behaviour.
        child.hide()
        return true
    }
}
