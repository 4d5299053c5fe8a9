/*
 * A TabLayout that can draw a coloured divider line along its bottom edge. applyStyle sets up the
 * paint and heights. onMeasure grows the height by the divider thickness, onLayout works out the
 * line length, and draw paints the line over the tabs. No line is drawn until applyStyle finds a
 * divider colour.
 */
package com.bralevo.unified.view.tab

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R

import kotlin.math.max

class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var dividerPaint: Paint? = null

    /**
     * Line length in pixels: the larger of the summed custom tab widths and the visible window
     * frame's right edge, recomputed on every layout.
     */
    private var dividerTotalWidth = 0
    private var dividerHeight = 0
    private var indicatorHeight = 0

    companion object {
        private var DIVIDER_STYLE = "view:divider"
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (tabCount > 0) {
            var tabsRowWidth = 0
            for (i in 0 until tabCount) {
                val tab = getTabAt(i)
                // Tabs without a custom view add nothing to the row width.
                if (tab?.customView != null) {
                    tabsRowWidth += tab.customView!!.measuredWidth
                }
            }

            calculateTotalDividerWidth(tabsRowWidth)
        }

    }

    private fun calculateTotalDividerWidth(tabsRowWidth: Int) {
        // The context must be an Activity, or this cast throws.
        val window = (context as Activity).window
        val view: View = window.decorView
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        dividerTotalWidth = max(tabsRowWidth, rect.right)
    }

    fun applyStyle(style: Style) {
        val divider =
            style.getContentStyle(DIVIDER_STYLE)
        // With no non-empty colour, no paint is created, dividerHeight stays 0 and nothing is
        // drawn, but the indicator height below is still applied.
        if (divider != null && !TextUtils.isEmpty(divider.backgroundColor)) {
            dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            dividerPaint!!.color = Color.parseColor(divider.backgroundColor)
            dividerHeight =
                context.resources.getDimensionPixelOffset(R.dimen.main_screen_category_divider_height)
            dividerPaint!!.strokeWidth = dividerHeight.toFloat()
        }
        indicatorHeight =
            context.resources.getDimensionPixelOffset(R.dimen.main_screen_category_indicator_with_divider_height)
        setSelectedTabIndicatorHeight(indicatorHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to EXACTLY the parent's size plus the divider. For example, 48 plus
        // 2 gives exactly 50 px, whatever mode the parent asked for.
        val tabHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(heightMeasureSpec) + dividerHeight,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, tabHeightMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (dividerPaint != null) {
            // A stroke is centred on its line, so y = height - dividerHeight/2 keeps the whole
            // stroke inside the bottom edge.
            canvas.drawLine(
                0f,
                (height - dividerHeight / 2).toFloat(),
                dividerTotalWidth.toFloat(),
                (height - dividerHeight / 2).toFloat(),
                dividerPaint!!
            )
        }
    }

}
