/*
 * Places a popup on screen by absolute coordinates derived from the display size, ignoring where
 * the anchor sits. create measures the popup at a fixed width, computes an (x, y) origin, shows
 * the window, and stores the window, anchor and origin so that show can display it again at the
 * same place. show does nothing until create has run. On non-tablets the popup spans the screen
 * width minus a side margin on each edge and rests above a bottom margin. On tablets it has a
 * fixed width and is centered.
 */
package com.bralevo.unified.view.dropdown

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

class DefaultDropDown {
    class PopupBuilder : DropDownPopupBuilder {

        /**
         * Top-left screen origin computed by create and reused by show.
         */
        private var x = 0
        private var y = 0

        /**
         * Assigned by create; show reads it only after popupWindow is set, which happens in the
         * same create call.
         */
        private lateinit var anchor: View

        private var popupWindow: PopupWindow? = null

        override fun create(anchor: View, popupView: View): PopupWindow {
            this.anchor = anchor

            val res = anchor.resources
            val sh = res.displayMetrics.heightPixels
            val sw = res.displayMetrics.widthPixels

            val popupWidth: Int
            // Reset so that a previous create call cannot leave stale offsets behind.
            x = 0
            y = 0

            if (!AndroidUtils.isTablet(anchor.context)) {
                val margin: Int = res.getDimensionPixelOffset(R.dimen._3dots_menu_margin_horizontal)
                val popupBottomMargin: Int = res.getDimensionPixelOffset(R.dimen._3dots_menu_margin_bottom)
                popupWidth = sw - 2 * margin

                // An exact width with an unspecified height makes the view report its full content
                // height, which is needed to keep it above the bottom margin.
                popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                val popupHeight: Int = popupView.measuredHeight

                x = margin
                // The popup's bottom sits popupBottomMargin above the screen bottom, clamped at 0
                // when it is taller than the screen. For example, sh=2000, height 600 and margin
                // 40 give y=1360.
                y = Math.max(0, sh - popupHeight - popupBottomMargin)
            } else {
                popupWidth = res.getDimensionPixelOffset(R.dimen.dots_menu_landscape_width)

                popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                val wm = popupView.measuredWidth
                val hm = popupView.measuredHeight

                // Centers the popup from its measured size; for example, sw=1200 and wm=400 give
                // x=400.
                x = sw / 2 - wm / 2
                y = sh / 2 - hm / 2
            }
            val popupWindow = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // With NO_GRAVITY, x and y are absolute offsets rather than gravity-relative ones.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
            this.popupWindow = popupWindow
            return popupWindow
        }

        override fun show() {
            popupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        }
    }
}
