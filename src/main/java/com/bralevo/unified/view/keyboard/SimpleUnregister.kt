/*
 * Removes a global layout listener from an activity's root view tree observer. It holds the
 * activity and the listener only through weak references, so this object does not keep either
 * alive.
 */
package com.bralevo.unified.view.keyboard

import android.app.Activity
import android.os.Build
import android.view.ViewTreeObserver.OnGlobalLayoutListener

import com.bralevo.unified.view.keyboard.KeyboardVisibilityHandler.Companion.getActivityRoot

import java.lang.ref.WeakReference

internal class SimpleUnregister(activity: Activity, globalLayoutListener: OnGlobalLayoutListener) {
    private val mActivityWeakReference: WeakReference<Activity> =
        WeakReference<Activity>(activity)
    private val mOnGlobalLayoutListenerWeakReference: WeakReference<OnGlobalLayoutListener?> =
        WeakReference<OnGlobalLayoutListener?>(globalLayoutListener)

    fun unregister() {
        val activity = mActivityWeakReference.get()
        val layoutListener = mOnGlobalLayoutListenerWeakReference.get()
        if (activity != null && layoutListener != null) {
            val viewTreeObserver = getActivityRoot(activity).viewTreeObserver
            // API 16 deprecated removeGlobalOnLayoutListener in favour of
            // removeOnGlobalLayoutListener, so the older name is used only below that level.
            if (Build.VERSION.SDK_INT >= 16) {
                viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
            }
        }
        // Clearing both references makes any later unregister call skip the removal.
        mActivityWeakReference.clear()
        mOnGlobalLayoutListenerWeakReference.clear()
    }
}
