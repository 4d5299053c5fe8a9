/*
 * Builds a row that holds a menu button and a logo image. Both are styled from named content
 * styles of the wrapper style itself, not from one of its sub-styles. Only the button area reports
 * clicks, through notifyClick; taps on the logo or the rest of the row are not handled here.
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
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

internal class MenuButtonLogoView(context: Context, parent: ViewGroup, model: MenuItemWrapperStyle,
                                  menuStyle: MenuStyle)
    : MenuItemView(context, parent, model, menuStyle) {

    companion object {
        /**
         * Keys passed to getContentStyle to pick the button's style and the logo's style from the
         * wrapper style.
         */
        private const val STYLE_ID_BUTTON_MENU = "button_menu"
        private const val STYLE_ID_IMAGE_LOGO = "image_logo"
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_button_logo, parent, false)
    }

    override fun onViewCreated(view: View) {
        val menuView: View = view.findViewById(R.id.menu_view)!!
        val logoImage: ImageView = view.findViewById(R.id.logo_imageview)!!


        StyleHelper.applyMenuItemProperties(view, null, menuItemStyle, menuStyle)
        StyleHelper.applyButtonStyle(menuView, menuItemStyle.getContentStyle(STYLE_ID_BUTTON_MENU))
        StyleHelper.applyImageStyle(logoImage, menuItemStyle.getContentStyle(STYLE_ID_IMAGE_LOGO))
        menuView.setOnClickListener { notifyClick() }
    }

    override fun setSelected(selected: Boolean) {}
}
