package com.bralevo.unified.view.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener

/**
 * Default approach to determine if keyboard is visible (estimating screen height and keyboard height)
 */
class KeyboardVisibilityHandler {
    private var unregister: SimpleUnregister? = null

    private var listener: KeyboardVisibilityEventListener? = null

    /**
     * Call registerEventListener after initialization to register the listener. This is typically in the OnCreate
     * method
     * @param activity The current activity where you are listening for changes to keyboard visibility
     * @param listener The listener who's onVisibilityChanged method will be called when keyboard visibility changes
     */
    fun registerEventListener(activity: Activity, listener: KeyboardVisibilityEventListener) {
        this.listener = listener
        val activityRoot = getActivityRoot(activity)
        val layoutListener = object : OnGlobalLayoutListener {
            private var wasOpened = false

            private val visibleFrame = Rect()

            // Pixels from dp, e.g. 100 dp at 480 dpi gives 300 px.
            private val visibleThreshold =
                Math.round(convertDpToPx(activity, KEYBOARD_VISIBLE_THRESHOLD_DP.toFloat()))

            override fun onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(visibleFrame)
                // Space the keyboard takes from the window, e.g. 1920 px root minus a 1200 px
                // visible frame gives 720, which is above the threshold.
                val heightDiff = activityRoot.rootView.height - visibleFrame.height()
                val isOpen = heightDiff > visibleThreshold
                // Reports only changes; wasOpened starts false, so a first layout with the
                // keyboard closed reports nothing.
                if (isOpen == wasOpened) return
                wasOpened = isOpen
                listener.onVisibilityChanged(isOpen)
            }
        }
        activityRoot.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        unregister = SimpleUnregister(activity, layoutListener)
    }

    fun unregister() {
        unregister?.unregister()
        listener = null
    }

    companion object {
        /**
         * Read when a listener is registered, so changing it affects only later registrations.
         */
        var KEYBOARD_VISIBLE_THRESHOLD_DP = 100

        fun convertDpToPx(context: Context, dp: Float): Float {
            // 160 dpi is the baseline density, e.g. 480 dpi scales by 3.
            return dp * (context.resources.displayMetrics.densityDpi / 160f)
        }

        internal fun getActivityRoot(activity: Activity): View {
            val content = activity.findViewById<View>(android.R.id.content)
            // Requires a content view to be set, otherwise there is no child to return.
            return (content as ViewGroup).getChildAt(0)
        }

    }
}
