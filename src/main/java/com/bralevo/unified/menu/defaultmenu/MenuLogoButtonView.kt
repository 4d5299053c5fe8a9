/*
 * Builds a row with a logo image and a menu button, both styled from named content styles inside
 * the item's image-view sub-style. Unlike MenuButtonLogoView, the click listener sits on the whole
 * row, so a tap anywhere calls notifyClick.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

internal class MenuLogoButtonView(context: Context, parent: ViewGroup, model: MenuItemWrapperStyle,
                                  menuStyle: MenuStyle)
    : MenuItemView(context, parent, model, menuStyle) {

    private var style: MenuItemStyle? = null

    companion object {
        /**
         * These lookup keys for getContentStyle use the same strings as MenuButtonLogoView, but
         * here they are resolved against the image-view sub-style.
         */
        private var STYLE_ID_IMAGE_LOGO = "image_logo"

        private var STYLE_ID_BUTTON_MENU = "button_menu"
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_logo_button, parent, false)
    }

    override fun onViewCreated(view: View) {
        // imageView must be present, since every use below asserts that style is non-null.
        style = menuItemStyle.imageView
        val logoImage = view.findViewById<View>(R.id.logo_imageview) as ImageView
        val buttonView: View = view.findViewById(R.id.menu_view)!!

        StyleHelper.applyMenuItemProperties(view, null, style!!, menuStyle)
        StyleHelper.applyImageStyle(logoImage, style!!.getContentStyle(STYLE_ID_IMAGE_LOGO))
        StyleHelper.applyButtonStyle(buttonView, style!!.getContentStyle(STYLE_ID_BUTTON_MENU))
        view.setOnClickListener { notifyClick() }
    }

    override fun setSelected(selected: Boolean) {
    }

}
