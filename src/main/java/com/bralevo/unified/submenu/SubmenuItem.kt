/*
 * Pairs one menu entry's style with its mutable toggle state.
 */
package com.bralevo.unified.submenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle

class SubmenuItem(val menuItemStyle: MenuItemWrapperStyle, var isEnabled: Boolean)
