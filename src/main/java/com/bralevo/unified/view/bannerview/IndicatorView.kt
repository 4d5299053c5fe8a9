/*
 * Horizontal row of dots that shows which banner page is current. The attributes read at
 * construction choose the dot layout. setStyle only stores a style, and setBannersCount applies it
 * to each dot it inflates, so setStyle must be called before setBannersCount to take effect.
 * setSelected then marks one dot as selected by its child index.
 */
package com.bralevo.unified.view.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class IndicatorView : LinearLayout {
    private var style: Style? = null
    private lateinit var inflater: LayoutInflater
    private var defaultIndicatorDotLayout = R.layout.banner_indocator_dot
    private var indicatorDotLayout: Int = 0

    constructor(context: Context) : super(context) {
        init(null, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int?) {
        inflater = LayoutInflater.from(context)
        // Load attributes
        val array = context.obtainStyledAttributes(
                attrs, R.styleable.IndicatorView, defStyleAttr ?: 0, 0)
        // Index 0 is the first IndicatorView styleable attribute. When it is unset, the default
        // dot layout is used.
        indicatorDotLayout = array.getResourceId(0, defaultIndicatorDotLayout)
        array.recycle()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after XML inflation and overrides any orientation set in layout attributes.
        this.orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Recreates the indicator with one dot per banner.
     *
     * @param count number of banners
     */
    fun setBannersCount(count: Int) {
        // Old dots are cleared so that repeated calls don't append more. A count of zero or less
        // leaves the row empty.
        removeAllViews()

        for (i in 0 until count) {
            // The root of the dot layout must be a BannerIndicatorDotView, or this cast throws
            // ClassCastException.
            val dot = inflater.inflate(indicatorDotLayout, this, false) as BannerIndicatorDotView
            style?.let {
                StyleHelper.applyIndicatorCircleStyle(dot, it)
            }

            addView(dot)
        }
    }

    /**
     * Change selected dot
     *
     * @param selected index of selected dot, it will get selected attribute while all of the rest
     * will loose that attribute.
     */
    fun setSelected(selected: Int) {

        val dotsCount = childCount
        var childAt: View
        for (j in 0 until dotsCount) {
            childAt = getChildAt(j)
            // An index outside 0 until childCount, such as -1, deselects every dot.
            childAt.isSelected = j == selected
        }
    }

    fun setStyle(style: Style?) {
        this.style = style
    }


}
