/*
 * Lays children out right to left and overlaps them with negative right margins, drawing them in
 * reverse order so that the first child ends up on top. Every add or remove goes through the
 * in-layout variants, then recalculateAndRedraw reassigns each child's margins and requests a
 * single layout and redraw.
 */
package com.bralevo.unified.leaderboard.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bralevo.unified.R

/**
 * Simple layout to reverse drawing order for stacking layout.
 */
class StackLinearLayout : LinearLayout {

    // pixels between the first two layers
    private val offset = 50

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isChildrenDrawingOrderEnabled = true
        layoutDirection = LAYOUT_DIRECTION_RTL
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * With 3 children, drawing slot 0 gets child 2 and slot 2 gets child 0, so child 0 is painted
     * last and covers the others.
     */
    override fun getChildDrawingOrder(childCount: Int, inDrawingOrderIndex: Int): Int {
        return childCount - inDrawingOrderIndex - 1
    }

    override fun removeViewAt(index: Int) {
        removeViewInLayout(getChildAt(index))
        recalculateAndRedraw()
    }

    override fun removeView(view: View?) {
        removeViewInLayout(view)
        recalculateAndRedraw()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        addViewInLayout(child, index, params, true)
        recalculateAndRedraw()
    }

    private fun recalculateAndRedraw() {
        for (i in 0..childCount) {
            try {
                val lp = getChildAt(i).layoutParams
                // Building fresh params from the base type keeps the width and height but starts
                // the margins at zero, so repeated passes don't add up.
                val paramsToUse = LinearLayout.LayoutParams(lp)
                // Child 0 keeps no margin, child 1 overlaps by the fixed 50 pixels, and each later
                // child overlaps by the dimension resource.
                if (i!= 0) {
                    if(i == 1){
                        paramsToUse.setMargins(0, 0, -offset, 0)
                    } else {
                        paramsToUse.setMargins(0, 0, -resources.getDimensionPixelSize(R.dimen.phone_58dp_h), 0)
                    }
                }
                getChildAt(i).layoutParams = paramsToUse
            } catch (throwable: Exception) {
                //It's OK blow with exception, we don't care
            }

        }
        requestLayout()
        invalidate()
    }

}
