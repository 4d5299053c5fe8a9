/*
 * Listens to the activity's menu: a click only stores a MenuItemClickRunnable in
 * activity.menuCloseAction, and switch changes do nothing.
 */
package com.bralevo.unified

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.menu.MenuItemListener

/**
 * Routes menu clicks to the activity, deferring the action until the menu closes.
 */
class MainActivityMenuItemListener(internal val activity: MainActivity) : MenuItemListener {
    /**
     * Assigning replaces any runnable stored earlier, so an earlier click is dropped unless it
     * already ran.
     */
    override fun onClick(menuItemStyle: MenuItemWrapperStyle) {
        // The click is handled once the menu has closed
        activity.menuCloseAction = MenuItemClickRunnable(this, menuItemStyle)
    }

    /**
     * Switch toggles are ignored.
     */
    override fun onSwitch(menuItemStyle: MenuItemWrapperStyle, isSwitchOn: Boolean) {
    }
}
