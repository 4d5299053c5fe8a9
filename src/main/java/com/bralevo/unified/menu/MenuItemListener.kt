/*
 * Receives click and switch events that MenuItemView forwards with the item's style.
 */
package com.bralevo.unified.menu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle

interface MenuItemListener {

    fun onClick(menuItemStyle: MenuItemWrapperStyle)

    fun onSwitch(menuItemStyle: MenuItemWrapperStyle, isSwitchOn: Boolean)
}
