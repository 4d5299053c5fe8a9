/*
 * Builds a toggle row with an icon, a localized name and a switch, styled from the item's button
 * sub-style and the menu style. The switch's starting state is read from the value provider using
 * the item's menu action. Each later change, whether from tapping the switch or the row, is
 * reported through notifySwitch.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

internal class SwitchButtonView(context: Context, parent: ViewGroup, itemStyle: MenuItemWrapperStyle,
                                menuStyle: MenuStyle, valueProvider: MenuItemValueProvider?) :
        MenuItemView(context, parent, itemStyle, menuStyle, valueProvider) {

    private var style: MenuItemStyle? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_switch_button, parent, false)
    }

    override fun onViewCreated(view: View) {
        style = menuItemStyle.button
        val icon = view.findViewById<View>(R.id.icon_imageview) as ImageView
        val nameText = view.findViewById<View>(R.id.name_textview) as TextView
        val switcher = view.findViewById<View>(R.id.switcher) as SwitchCompat

        StyleHelper.applyMenuItemProperties(view, nameText, style!!, menuStyle)

        StyleHelper.setBgImage(icon, style!!.buttonImage, style!!.buttonImagePressed)
        StyleHelper.applyLabelStyle(nameText, menuStyle)
        StyleHelper.applySwitchStyle(switcher, menuStyle)

        nameText.text = I18N[menuItemStyle.name]
        // With no value provider the switch starts off. This runs before the change listener is
        // attached, so setting the initial state does not call notifySwitch.
        switcher.isChecked = valueProvider?.getBooleanValueByAction(menuItemStyle.getMenuAction()) ?: false
        // Tapping the row flips the switch, which then fires the listener below. A row tap is
        // therefore reported the same way as a direct toggle.
        view.setOnClickListener { switcher.isChecked = !switcher.isChecked }
        switcher.setOnCheckedChangeListener { _, isChecked -> notifySwitch(isChecked) }
    }

    override fun setSelected(selected: Boolean) {

    }

}
