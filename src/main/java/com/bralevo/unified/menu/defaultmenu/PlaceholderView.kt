/*
 * Shows a static placeholder image in the menu. It inflates the layout, applies the generic item
 * styling with no label and loads the image from the wrapper style's url. It ignores selection and
 * registers no click handling.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

internal class PlaceholderView : MenuItemView {

    constructor(context: Context, parent: ViewGroup, itemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle) :
            super(context, parent, itemStyle, menuStyle)

    /**
     * This overload also passes a value provider to the superclass; this view never reads it
     * itself.
     */
    constructor(context: Context, parent: ViewGroup, itemStyle: MenuItemWrapperStyle,
                menuStyle: MenuStyle, valueProvider: MenuItemValueProvider) :
            super(context, parent, itemStyle, menuStyle, valueProvider)

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_placeholder, parent, false)
    }

    override fun onViewCreated(view: View) {
        val placeholder = view.findViewById<View>(R.id.menu_placeholder) as ImageView
        StyleHelper.applyMenuItemProperties(view, null, menuItemStyle, menuStyle)
        // Unlike the logo views, the url comes straight from the wrapper style, not from a
        // sub-style.
        StyleHelper.setBgImage(placeholder, menuItemStyle.url)
    }

    override fun setSelected(selected: Boolean) {
    }
}
