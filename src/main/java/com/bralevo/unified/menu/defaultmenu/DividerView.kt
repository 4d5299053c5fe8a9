/*
 * Builds a divider row for the menu. It inflates the divider layout and styles it from the item's
 * image-view sub-style: it can inset both horizontal ends by a fixed border dimension and paint a
 * background colour. The divider has no selected state.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

/**
 * All four arguments are nullable here but are asserted non-null before they reach the superclass,
 * so a null argument throws during construction.
 */
internal class DividerView(context: Context?, parent: ViewGroup?, menuItemStyle: MenuItemWrapperStyle?, properties: MenuStyle?) : MenuItemView(context!!, parent!!, menuItemStyle!!, properties!!) {

    private var style: MenuItemStyle? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_divider, parent, false)
    }

    override fun onViewCreated(view: View) {
        style = menuItemStyle.imageView
        style!!.let { imgViewStyle ->
            if (imgViewStyle.hasImageBorders!!) {
                // The cast holds because the layout was inflated against parent, which gives the
                // view margin-capable params. Start and end are used so the inset follows layout
                // direction.
                val margins = view.layoutParams as ViewGroup.MarginLayoutParams
                val border = view.context.resources.getDimensionPixelSize(R.dimen.menu_divider_border)
                MarginLayoutParamsCompat.setMarginStart(margins, border)
                MarginLayoutParamsCompat.setMarginEnd(margins, border)
            }
        }

        style!!.backgroundColor?.let {
            StyleHelper.setViewBackground(view, it)
        }
    }

    override fun setSelected(selected: Boolean) {}
}
