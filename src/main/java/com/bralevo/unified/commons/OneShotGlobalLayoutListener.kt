/*
 * Runs an RxJava 1 action on the first global layout pass of the view after this listener is added
 * to its tree observer, then stops listening.
 */
package com.bralevo.unified.commons

import android.view.View
import android.view.ViewTreeObserver

import rx.functions.Action0

class OneShotGlobalLayoutListener internal constructor(private val view: View, private val action: Action0) :
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Fires once: the listener removes itself on the first layout pass, then runs the action.
     */
    override fun onGlobalLayout() {
        // The observer is fetched again when the callback runs, because a view's tree observer can
        // be replaced after the listener was added.
        val viewTreeObserver = view.viewTreeObserver
        // Removing from a dead observer throws, so the check guards that; the action still runs
        // either way.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        action.call()
    }
}
