/*
 * Handles a menu item tap by first sending a localized analytics event. It then either opens the
 * item or, if the item needs login and the user is logged out, shows login carrying the item's id.
 */
package com.bralevo.unified

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.login.MenuItemAction

internal class MenuItemClickRunnable(
    private val menuListener: MainActivityMenuItemListener,
    private val menuItemStyle: MenuItemWrapperStyle
) : Runnable {
    override fun run() {
        // Throws if the style has no name, before any event is sent.
        val menuItemName: String = I18N.get(menuItemStyle.name!!)
        menuListener.activity.middleLayer.analytics.sendEvent(
            Events.just("menu_item_click")
                .withPlaceholder("{menuItemName}", menuItemName)
        )
        if (menuItemStyle.isRequireLogin && !menuListener.activity.middleLayer.userService.userState.isLoggedIn) {
            // The id is kept so the action can continue after login; a null id throws here.
            menuListener.activity.showLogin(MenuItemAction(menuItemStyle.id!!))
        } else {
            menuListener.activity.handleMenuAction(menuItemStyle)
        }
    }

}
