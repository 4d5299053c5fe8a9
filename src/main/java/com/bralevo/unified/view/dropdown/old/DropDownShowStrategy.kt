/*
 * Positions a PopupWindow menu beside a game item view and shows it there, using one of two
 * placement strategies chosen by getStrategy from a drop-down type string. Each strategy first
 * takes the screen rectangles of the anchor and the item. It then measures the popup at its
 * natural size and picks the horizontal and vertical side where the menu fits. Finally it sets a
 * matching animation through setAnimationStyle and calls showAtLocation with the computed offsets.
 * DefaultStrategy hides every arrow, while ArrowToAnchorStrategy styles the arrows from Style
 * content and leaves exactly one visible. The popup view must contain all five arrow ids, because
 * every lookup is force-unwrapped.
 */
package com.bralevo.unified.view.dropdown.old

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.view.MarginLayoutParamsCompat

import com.bralevo.middle.model.config.lobby.DropDownType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

/**
 * Keeps no state; each subclass computes its own offsets and shows the window itself with
 * Gravity.NO_GRAVITY.
 */
abstract class DropDownShowStrategy {

    /**
     * Only ArrowToAnchorStrategy reads itemCount and style, to choose arrow images;
     * DefaultStrategy ignores both.
     */
    abstract fun showPopupAsDropDown(
        gameItemView: View, anchor: View, popupView: View,
        popupWindow: PopupWindow, itemCount: Int, style: Style
    )

    /**
     * Aligns the menu's right edge with the item's right edge when that keeps it on screen,
     * otherwise starts it at the anchor's left. It opens below the item unless that would pass the
     * display height.
     */
    class DefaultStrategy : DropDownShowStrategy() {

        override fun showPopupAsDropDown(
            gameItemView: View, anchor: View, popupView: View,
            popupWindow: PopupWindow, itemCount: Int, style: Style
        ) {
            val arrowLeft           = popupView.findViewById<View>(R.id.arrowLeft)!!
            val arrowRight          = popupView.findViewById<View>(R.id.arrowRight)!!
            val arrowTopLeftAligned = popupView.findViewById<View>(R.id.arrowTop)!!
            val arrowTopRightAligned = popupView.findViewById<View>(R.id.arrowTopRightAligned)!!
            val arrowBottom         = popupView.findViewById<View>(R.id.arrowBottom)!!

            // This layout draws no arrow, so all five are hidden, including any left visible by an
            // earlier show.
            arrowLeft.visibility = View.GONE
            arrowRight.visibility = View.GONE
            arrowTopLeftAligned.visibility = View.GONE
            arrowBottom.visibility = View.GONE
            arrowTopRightAligned.visibility = View.GONE

            val xy = IntArray(2)
            // Vertical gap added to offsetY in both the below and the above case.
            val space =
                gameItemView.resources.getDimensionPixelSize(R.dimen.phone_8dp_h)

            // Screen coordinates are used so they can be compared with display sizes and passed
            // straight to showAtLocation.
            anchor.getLocationOnScreen(xy)
            val anchorRect = Rect(
                xy[0],
                xy[1],
                xy[0] + anchor.width,
                xy[1] + anchor.height
            )

            // Reuses xy, overwriting the anchor's coordinates, which were already copied into
            // anchorRect.
            gameItemView.getLocationOnScreen(xy)
            val itemRect = Rect(
                xy[0],
                xy[1],
                xy[0] + gameItemView.width,
                xy[1] + gameItemView.height
            )

            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            // Measuring with UNSPECIFIED gives the popup's natural size, which must be known
            // before menuWidth and menuHeight are read.
            popupView.measure(widthMeasureSpec, heightMeasureSpec)

            val menuHeight = popupView.measuredHeight
            val menuWidth = popupView.measuredWidth
            val screenHeight = gameItemView.resources.displayMetrics.heightPixels

            var fromRight = true
            var fromDown = true
            var offsetX: Int
            var offsetY: Int

            // Example: with an item right edge at 500 and a menu width of 300, offsetX is 200;
            // with a menu width of 600 the check fails and the menu starts at anchorRect.left.
            if (itemRect.right - menuWidth > 0) {
                offsetX = itemRect.right - menuWidth
                fromRight = false
            } else {
                offsetX = anchorRect.left
            }

            // Example: with an item bottom of 1000, paddingBottom 10, a menu height of 600 and a
            // screen height of 1920, 1620 < 1920, so offsetY is space + 1020.
            if (itemRect.bottom + menuHeight + gameItemView.paddingBottom * 2 < screenHeight) {
                offsetY = space + itemRect.bottom + gameItemView.paddingBottom * 2
            } else {
                // Places the menu's bottom just above the anchor top, minus the item's top
                // padding, then pushes it down by space.
                offsetY = anchorRect.top - menuHeight - gameItemView.paddingTop + space
                fromDown = false
            }

            setAnimationStyle(popupWindow, fromRight, fromDown)

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY)
        }

    }

    /**
     * Points an arrow at the item. It tries below the item with a top arrow, then to the right of
     * the item with a left arrow, and as a last resort above the anchor with a bottom arrow.
     */
    class ArrowToAnchorStrategy : DropDownShowStrategy() {

        override fun showPopupAsDropDown(
            gameItemView: View, anchor: View, popupView: View,
            popupWindow: PopupWindow, itemCount: Int, style: Style
        ) {
            val res = gameItemView.resources
            // These dimensions set how far the menu origin moves back into the item, the
            // horizontal shifts for the top-arrow and bottom-arrow layouts, and the smallest end
            // margin the bottom arrow may get.
            val arrowInnerThresholdSize =
                res.getDimensionPixelOffset(R.dimen.drop_down_arrow_inner_threshold)
            val dropDownMenuHorizontalShift =
                res.getDimensionPixelOffset(R.dimen.drop_down_menu_horizontal_shift)
            val dropDownMenuHorizontalShiftBottomArrow =
                res.getDimensionPixelOffset(R.dimen.drop_down_menu_horizontal_shift_bottom_arrow)
            val dropDownArrowMarginBottomArrowMin =
                res.getDimensionPixelOffset(R.dimen.drop_down_arrow_margin_bottom_arrow_min)

            val arrowLeft           = popupView.findViewById<ImageView>(R.id.arrowLeft)!!
            val arrowRight          = popupView.findViewById<ImageView>(R.id.arrowRight)!!
            val arrowTopLeftAligned = popupView.findViewById<ImageView>(R.id.arrowTop)!!
            val arrowBottom         = popupView.findViewById<ImageView>(R.id.arrowBottom)!!
            val arrowTopRightAligned = popupView.findViewById<ImageView>(R.id.arrowTopRightAligned)!!

            // Arrow styles, with dedicated variants for menus of exactly 3 items
            val arrowLeft3 = getArrowContentStyle(style, STYLE_ARROW_3_ITEMS_LEFT, STYLE_ARROW_LEFT, itemCount)
            val arrowRight3 = getArrowContentStyle(style, STYLE_ARROW_3_ITEMS_RIGHT, STYLE_ARROW_RIGHT, itemCount)
            val arrowTop3 = getArrowContentStyle(style, STYLE_ARROW_3_ITEMS_TOP, STYLE_ARROW_TOP, itemCount)
            val arrowBottom3 = getArrowContentStyle(style, STYLE_ARROW_3_ITEMS_BOTTOM, STYLE_ARROW_BOTTOM, itemCount)

            arrowLeft3?.let { StyleHelper.applyImageStyle(arrowLeft, it) }
            arrowRight3?.let { StyleHelper.applyImageStyle(arrowRight, it) }
            // Both top-arrow variants share one style, so whichever one is shown looks the same.
            arrowTop3?.let { StyleHelper.applyImageStyle(arrowTopLeftAligned, it); StyleHelper.applyImageStyle(arrowTopRightAligned, it) }
            arrowBottom3?.let { StyleHelper.applyImageStyle(arrowBottom, it) }

            val allArrows = arrayOf<View>(arrowLeft, arrowRight, arrowTopLeftAligned, arrowBottom, arrowTopRightAligned)

            // When a footer is found, its top Y becomes the bottom limit in place of the display
            // height.
            val footer = findFooter(gameItemView)

            val xy = IntArray(2)
            anchor.getLocationOnScreen(xy)
            val anchorRect = Rect(
                xy[0],
                xy[1],
                xy[0] + anchor.width,
                xy[1] + anchor.height
            )

            gameItemView.getLocationOnScreen(xy)
            val itemRect = Rect(
                xy[0],
                xy[1],
                xy[0] + gameItemView.width,
                xy[1] + gameItemView.height
            )

            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            popupView.measure(widthMeasureSpec, heightMeasureSpec)

            val menuHeight = popupView.measuredHeight
            val menuWidth = popupView.measuredWidth

            val screenHeight = if (footer != null) {
                footer.getLocationOnScreen(xy)
                xy[1]
            } else {
                res.displayMetrics.heightPixels
            }
            val screenWidth = res.displayMetrics.widthPixels

            var fromRight = true
            var fromDown = true
            var offsetX: Int
            var offsetY: Int

            // These measured sizes come from the popupView.measure call above, so they must be
            // read after it.
            val arrowLeftWidth = arrowLeft.measuredWidth
            val arrowTopHeight = arrowTopLeftAligned.measuredHeight

            // Example: a 400x300 menu with 20px arrows gives menuBottomPos 280, menuRightPos 380,
            // menuMarginTopArrowPos 360 and menuMarginLeftArrowPos 260.
            val menuBottomPos = menuHeight - arrowTopHeight
            val menuRightPos = menuWidth - arrowLeftWidth
            val menuMarginTopArrowPos = menuRightPos - arrowLeftWidth
            val menuMarginLeftArrowPos = menuBottomPos - arrowTopHeight

            // The menu goes below only if its bottom, minus one arrow height and pulled up by the
            // threshold, stays above screenHeight.
            if (itemRect.bottom - arrowInnerThresholdSize + menuBottomPos < screenHeight) {
                fromDown = true
            } else {
                fromDown = false
            }

            if (fromDown) {
                offsetY = itemRect.bottom - arrowInnerThresholdSize
                // Example: item right 900, shift 40, menuMarginTopArrowPos 360 and screen width
                // 1080 give 1220 > 1080, so the right-aligned top arrow is used.
                if (itemRect.right - dropDownMenuHorizontalShift + menuMarginTopArrowPos <= screenWidth) {
                    fromRight = true
                } else {
                    fromRight = false
                }

                if (fromRight) {
                    // everything is on the screen => can show from top, just calculate right margin
                    offsetX = itemRect.right - dropDownMenuHorizontalShift
                    makeGoneAllExceptOne(allArrows, arrowTopLeftAligned)
                } else {
                    // right side is out of screen => top arrow but right-aligned
                    offsetX = itemRect.right - menuMarginTopArrowPos
                    makeGoneAllExceptOne(allArrows, arrowTopRightAligned)
                }
            } else {
                // Side placement: the menu starts at the item's right edge, pulled in by the
                // threshold, and rises so that the left arrow sits near the item bottom.
                if (itemRect.right + menuRightPos - arrowInnerThresholdSize < screenWidth) {
                    // top doesn't fit but right is OK => from left
                    fromRight = true
                    offsetY = itemRect.bottom - menuMarginLeftArrowPos
                    offsetX = itemRect.right - arrowInnerThresholdSize
                    makeGoneAllExceptOne(allArrows, arrowLeft)
                } else {
                    // all sides are out => from bottom
                    fromRight = false
                    val menuRightWithBorderPos = itemRect.right + dropDownMenuHorizontalShiftBottomArrow
                    // A positive rightBorder is the number of pixels by which the bottom-arrow
                    // layout would overflow the screen's right edge.
                    val rightBorder = menuRightWithBorderPos - screenWidth
                    if (rightBorder > 0) {
                        // menu view can't fit in the screen width => decrease the bottom arrow's end margin
                        val lp = arrowBottom.layoutParams as ViewGroup.MarginLayoutParams
                        // Example: with rightMargin 40, rightBorder 30 and a minimum of 16, the
                        // end margin becomes max(16, 10) = 16.
                        MarginLayoutParamsCompat.setMarginEnd(lp,
                                Math.max(dropDownArrowMarginBottomArrowMin, lp.rightMargin - rightBorder))
                    }
                    offsetX = itemRect.right - menuMarginTopArrowPos + dropDownMenuHorizontalShiftBottomArrow
                    // The menu's body ends at the anchor top, so the bottom arrow extends below
                    // onto the anchor.
                    offsetY = anchorRect.top - menuBottomPos
                    makeGoneAllExceptOne(allArrows, arrowBottom)
                }
            }

            setAnimationStyle(popupWindow, fromRight, fromDown)

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY)
        }

        /**
         * For exactly three items it prefers the three-item style and falls back to the default
         * name. It returns null when neither exists, and then the arrow keeps its current image.
         */
        private fun getArrowContentStyle(
            mainStyle: Style,
            style3ItemsName: String,
            styleDefaultName: String,
            itemsCount: Int
        ): Style?    {
            if (itemsCount != ITEM_COUNT_3) {
                return mainStyle.getContentStyle(styleDefaultName)
            }
            val result = mainStyle.getContentStyle(style3ItemsName)
            return result ?: mainStyle.getContentStyle(styleDefaultName)
        }

    }

    companion object {
        private const val ITEM_COUNT_3 = 3
        private const val STYLE_ARROW_LEFT = "arrow_left_image"
        private const val STYLE_ARROW_3_ITEMS_LEFT = "arrow_left_3_items_image"
        private const val STYLE_ARROW_RIGHT = "arrow_right_image"
        private const val STYLE_ARROW_3_ITEMS_RIGHT = "arrow_right_3_items_image"
        private const val STYLE_ARROW_TOP = "arrow_top_image"
        private const val STYLE_ARROW_3_ITEMS_TOP = "arrow_top_3_items_image"
        private const val STYLE_ARROW_BOTTOM = "arrow_bottom_image"
        private const val STYLE_ARROW_3_ITEMS_BOTTOM = "arrow_bottom_3_items_image"

        /**
         * Only "arrow_to_anchor" selects the arrow strategy; null or any other value gives
         * DefaultStrategy, and each call returns a new instance.
         */
        fun getStrategy(@DropDownType type: String?): DropDownShowStrategy =
                when (type) {
                    "arrow_to_anchor" -> ArrowToAnchorStrategy()
                    else -> DefaultStrategy()
                }

        /**
         * Maps the two side flags onto four animation styles. This must run before showAtLocation
         * so the window uses the animation when it opens.
         */
        private fun setAnimationStyle(
            window: PopupWindow, fromLeft: Boolean, fromTop: Boolean
        ) {
            if (fromLeft) {
                if (fromTop) {
                    window.animationStyle = R.style.Animations_PopDownMenu_Left
                } else {
                    window.animationStyle = R.style.Animations_PopUpMenu_Left
                }
            } else {
                if (fromTop) {
                    window.animationStyle = R.style.Animations_PopDownMenu_Right
                } else {
                    window.animationStyle = R.style.Animations_PopUpMenu_Right
                }
            }
        }

        /**
         * Compares by identity, so exactly the passed view becomes visible and every other array
         * entry is set to GONE.
         */
        private fun makeGoneAllExceptOne(views: Array<View>, theOne: View) {
            for (view in views) {
                if (view === theOne) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        }

        private fun findFooter(view: View): View? {
            var parent = view

            // Climbs while the parent is a ViewGroup, stopping at the highest ancestor that is
            // one, so the footer search covers the whole view tree.
            while (parent.parent != null && parent.parent is ViewGroup) {
                parent = parent.parent as View
            }

            return (parent as? ViewGroup)?.let { findFooterRecursively(it) }
        }

        private fun findFooterRecursively(root: ViewGroup): View? {
            // Footer lookup is not implemented
            return null
        }
    }
}
