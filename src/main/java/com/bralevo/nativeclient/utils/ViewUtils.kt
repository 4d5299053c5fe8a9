/*
 * Detaches and swaps Android views within their parent ViewGroup, with replaceView putting the new
 * view at the old one's index.
 */
package com.bralevo.nativeclient.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun getParent(view: View): ViewGroup? {
        return view.parent as ViewGroup?
    }

    fun removeView(view: View) {
        val parent = getParent(view)
        parent?.removeView(view)
    }

    /**
     * If old view has parent, replaces it in parent's children with a new view.
     */
    fun replaceView(oldView: View, newView: View) {
        val parent = getParent(oldView)
        if (parent != null) {
            val index = parent.indexOfChild(oldView)
            removeView(oldView)
            // Detaching newView from any current parent first keeps addView from rejecting a child
            // that already has a parent.
            removeView(newView)
            newView.layoutParams = oldView.layoutParams
            parent.addView(newView, index)
        }
    }
}
