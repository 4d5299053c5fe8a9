/*
 * A button menu item that switches between a normal and a selected icon. onViewCreated reads the
 * starting checked state from the value provider and draws the matching icon. Each click then
 * flips the state, redraws the icon and reports the new state through notifySwitch.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.utils.StyleHelper

class TwoStateButtonView(
        context: Context,
        parent: ViewGroup,
        menuItemStyle: MenuItemWrapperStyle,
        menuStyle: MenuStyle,
        valueProvider: MenuItemValueProvider?
) : ButtonView(context, parent, menuItemStyle, menuStyle, valueProvider) {

    private var iconImageView: ImageView? = null
    private var isChecked = false

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // A missing provider and a null answer both count as unchecked.
        isChecked = valueProvider?.getBooleanValueByAction(menuItemStyle.getMenuAction()) == true

        iconImageView = view.findViewById<View>(R.id.menuButtonIcon) as ImageView
        setStateIcon()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        changeState()
        // This passes the state after the flip, so a button that was unchecked reports true.
        notifySwitch(isChecked)
    }

    private fun changeState() {
        isChecked = !isChecked
        setStateIcon()
    }

    private fun setStateIcon() {
        val buttonImage: String? = menuItemStyle.buttonImage
        val buttonImageSelected: String? = menuItemStyle.buttonImageSelected

        var icon = buttonImage
        // Uses the plain image when no selected image is configured, even while checked.
        if (isChecked && buttonImageSelected != null) {
            icon = buttonImageSelected
        }

        // Requires onViewCreated to have found the icon view first.
        StyleHelper.setBgImage(iconImageView!!, icon)
    }

}
