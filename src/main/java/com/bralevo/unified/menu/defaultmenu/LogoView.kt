/*
 * Shows the menu's logo image. It inflates the logo layout and reads the item's image-view style.
 * It can pin the logo to the bottom with room below it. It then applies the generic item styling
 * and loads the image from the style's url. No label is styled, since null is passed, and
 * selection has no effect.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

internal class LogoView(context: Context, parent: ViewGroup, model: MenuItemWrapperStyle,
                        menuStyle: MenuStyle) : MenuItemView(context, parent, model, menuStyle) {

    private var style: MenuItemStyle? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_logo, parent, false)
    }

    override fun onViewCreated(view: View) {
        style = menuItemStyle.imageView
        val logo = view.findViewById<View>(R.id.menuLogo) as ImageView

        // extraBottomSpace only changes layout params. When it is false, the gravity and margins
        // from the layout file stay as they are.
        menuItemStyle.imageView!!.let {
            if (it.extraBottomSpace) {
                // Pin the logo to the bottom, leaving status-bar-height space below it
                val paddingBottom = AndroidUtils.getStatusBarHeight(view.resources)
                // The cast requires the logo's parent in menu_logo to be a LinearLayout.
                val params = logo.layoutParams as LinearLayout.LayoutParams
                params.apply {
                    gravity = Gravity.BOTTOM
                    topMargin = 0
                    bottomMargin = paddingBottom
                }
            }
        }

        StyleHelper.applyMenuItemProperties(view, null, style!!, menuStyle)
        StyleHelper.setBgImage(logo, style!!.url)
    }


    override fun setSelected(selected: Boolean) {

    }
}
