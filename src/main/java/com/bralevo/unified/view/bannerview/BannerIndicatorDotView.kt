/*
 * Keeps two drawables and picks one from the view's selected flag whenever either drawable or the
 * flag changes, so the setters may be called in any order. Until the drawable for the current
 * state is set, the dot keeps whatever image it already had.
 */
package com.bralevo.unified.view.bannerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * One dot of the banner indicator: shows the base drawable, or the selected one while it is the
 * current banner's dot (IndicatorView.setSelected).
 */
class BannerIndicatorDotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var baseDrawable: Drawable? = null
    private var selectedDrawable: Drawable? = null

    fun setBaseDrawable(drawable: Drawable) {
        baseDrawable = drawable
        showState()
    }

    fun setSelectedDrawable(drawable: Drawable) {
        selectedDrawable = drawable
        showState()
    }

    /**
     * Overriding setSelected catches every selection change, including the indicator's, so the
     * image follows the flag.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        showState()
    }

    private fun showState() {
        // Called from the super constructor too, before the drawables are set.
        val drawable = (if (isSelected) selectedDrawable else baseDrawable) ?: return
        setImageDrawable(drawable)
    }
}
