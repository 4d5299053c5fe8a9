/*
 * Builds one menu button from the wrapper's button style: it inflates the simple button layout,
 * styles and localises its text and icon, and then either makes it clickable or dims it. An item
 * with a menu action forwards clicks to notifyClick, while an item without one is drawn at the
 * menu's inactive alpha. setSelected switches between the pressed and normal colour and icon, and
 * it relies on onViewCreated having already set style and icon.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

open class ButtonView @JvmOverloads constructor(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle,
                 properties: MenuStyle, valueProvider: MenuItemValueProvider? = null)
        : MenuItemView(context, parent, menuItemStyle, properties, valueProvider), View.OnClickListener {

    /**
     * Both fields are set in onViewCreated and later dereferenced with !! in setSelected.
     */
    private var style: MenuItemStyle? = null
    private var icon: ImageView? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_simple_button, parent, false)
    }

    override fun onViewCreated(view: View) {
        style = menuItemStyle.button
        val textButtonView = view.findViewById<View>(R.id.menuButtonText) as TextView
        icon = view.findViewById<View>(R.id.menuButtonIcon) as ImageView
        // This throws if the wrapper has no button style.
        val simpleLabelStyle = style!!.toSimpleLabelStyle()
        StyleHelper.applyMenuItemProperties(view, textButtonView, simpleLabelStyle, menuStyle)
        StyleHelper.applyLabelStyle(textButtonView, menuStyle)
        // The item's own label style runs after the menu-wide one, so it is the last to touch the
        // text view.
        StyleHelper.applyLabelStyle(textButtonView, simpleLabelStyle)
        // The icon gets normal, pressed and default images, with the default passed for when the
        // others are missing.
        StyleHelper.setBgImageOrDefault(icon!!, style?.buttonImage, style?.buttonImagePressed, style?.buttonImageDefault)
        val text = style?.text ?: ""
        // The style text is treated as an I18N key and translated before it is shown.
        textButtonView.text = I18N.get(text)

        if (menuItemStyle.getMenuAction() != null) {
            view.setOnClickListener(this)
        } else {
            // Inactive items are dimmed only when itemInactiveAlpha is set; for example, 0.5 makes
            // both the text and the icon half transparent.
            val alpha = menuStyle.itemInactiveAlpha
            alpha?.let {
                val value = alpha.toFloat()
                textButtonView.alpha = value
                icon!!.alpha = value
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        val button = itemView.findViewById<View>(R.id.menuButtonText) as TextView
        if (selected) {
            // The pressed colour is set on a new Style built from the item style, not on
            // this.style, so the deselected branch still applies the original colours.
            val style = Style(this.style!!)
            style.backgroundColor = this.style!!.backgroundPressedColor
            StyleHelper.applyMenuItemProperties(itemView, button, style, menuStyle)
            StyleHelper.setBgImage(icon!!, this.style!!.buttonImagePressed)
        } else {
            StyleHelper.applyMenuItemProperties(itemView, button, this.style!!, menuStyle)
            StyleHelper.setBgImage(icon!!, this.style!!.buttonImage)
        }
    }

    override fun onClick(v: View) {
        // This is only reached for items with a menu action, because only they register this
        // listener.
        notifyClick()
    }
}
