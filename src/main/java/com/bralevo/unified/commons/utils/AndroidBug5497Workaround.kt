/*
 * Shrinks the activity's content view to fit above the soft keyboard. On each global layout pass
 * it compares the visible window frame with the root view height and sets the first content
 * child's FrameLayout height. assistActivity is the entry point; the instance is kept reachable
 * only by the listener registered in init. Previous heights suppress work on unchanged passes, and
 * the navigation bar height is looked up once, on the first change.
 */
package com.bralevo.unified.commons.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.FrameLayout

/** Workaround for the content not being resized when the soft keyboard is shown.
 * It is only applied when the activity is not in landscape mode.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    companion object {

        /**
         * Brand-to-model lists whose navigation bar height gets the special handling in
         * getSystemNavigationBarHeight, matched by Build.BRAND and then Build.MODEL.
         */
        private val DEVICES_WITH_FLOATING_NAVIGATION = mapOf(
                "samsung" to listOf("SM-G950F"),
                "google" to listOf("Nexus 6P"))

        /**
         * Orientation is checked only at this call; rotating later neither attaches nor detaches
         * the listener.
         */
        fun assistActivity(activity: Activity) {
            val configuration = activity.resources.configuration

            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                AndroidBug5497Workaround(activity)
            }
        }

        // Walks up the parent chain to the topmost view
        private fun findRoot(view: View): View {
            return if (view.parent is View) findRoot(view.parent as View) else view
        }
    }

    private val mChildOfContent: View
    private val frameLayoutParams: FrameLayout.LayoutParams
    private var usableHeightPrevious: Int = 0
    private var contentHeightPrevious: Int = 0
    private var navBarHeightCalculated: Boolean = false
    private var systemNavigationBarHeight = 0
    private val context: Context

    init {
        this.context = activity.applicationContext

        // Requires the content frame to hold at least one child; its layout params must be
        // FrameLayout ones.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { this.possiblyResizeChildOfContent() }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        val rootView = mChildOfContent.rootView
        val contentHeightNow = rootView.height
        // Skipping unchanged passes stops the requestLayout below from triggering endless
        // relayouts.
        if (usableHeightNow != usableHeightPrevious || contentHeightNow != contentHeightPrevious) {
            // The navigationBarBackground view exists only when the system draws the bar inside
            // this window.
            if (!navBarHeightCalculated) {
                navBarHeightCalculated = true
                if (findRoot(mChildOfContent).findViewById<View>(android.R.id.navigationBarBackground) != null) {
                    systemNavigationBarHeight = getSystemNavigationBarHeight()
                }
            }

            val actualHeight = contentHeightNow - systemNavigationBarHeight
            // Example: root 2000, bar 100 gives 1900; visible 1100 gives 800, above 475, so the
            // height becomes 1100; visible 1850 gives 50, so it stays 1900.
            val usableHeightSansKeyboard = actualHeight - usableHeightNow
            // A quarter of the height separates a keyboard from small insets.
            if (usableHeightSansKeyboard > actualHeight / 4) {
                frameLayoutParams.height = actualHeight - usableHeightSansKeyboard
            } else {
                frameLayoutParams.height = actualHeight
            }

            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
            contentHeightPrevious = contentHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        // The visible frame excludes the area covered by the keyboard.
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    private fun getSystemNavigationBarHeight(): Int {
        val resources = context.resources
        if (isLandscapeMode(context)) {
            return 0
        }

        // Zero when the platform has no such dimension.
        var resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        val devicesWithFloatingNavigation = DEVICES_WITH_FLOATING_NAVIGATION[Build.BRAND]
        if (devicesWithFloatingNavigation != null && devicesWithFloatingNavigation.contains(Build.MODEL)) {
            if (Build.MODEL == "Nexus 6P" || Build.MODEL == "SM-G950F") {
                val height = resources.getDimensionPixelSize(resourceId)

                var nexus6Pcheat = 0

                if (Build.MODEL == "Nexus 6P") {
                    // xdpi is truncated after dividing by 160; at xdpi 560 this subtracts 36 px.
                    nexus6Pcheat = (resources.displayMetrics.xdpi / 160).toInt() * 12
                }


                return height - nexus6Pcheat
            }
            // Any other listed model reports no bar height.
            resourceId = 0
        }

        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun isLandscapeMode(context: Context): Boolean {
        val resources = context.resources

        val configuration = resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
