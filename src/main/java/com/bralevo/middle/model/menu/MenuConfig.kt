/*
 * Finds menu item styles by id in the main menu's ordered content and searches into submenus
 * opened by OpenMenu actions. For an id found only in a submenu, the result is the top-level item
 * that leads to it, not the nested item itself.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.menu.Action

class MenuConfig(
    @SerializedName("menu_app:menu") val menuStyle: MenuStyle?,
    @SerializedName("cashier_submenu") val cashierSubmenuStyle: MenuStyle?
) {

    /**
     * For example, if top-level item A opens a submenu holding B, and B opens one holding C, then
     * looking up C returns A. It returns null when the menu style or its content is null, or when
     * the id is not found.
     */
    fun getMenuItemStyleById(menuItemStyleId: String): MenuItemWrapperStyle? {
        return menuStyle?.menuContent?.run {
            if (containsKey(menuItemStyleId)) {
                get(menuItemStyleId)
            } else {
                // Returns the top-level item whose submenu contains the requested id
                values.forEach {
                    if (getChildMenuItemStyleById(it, menuItemStyleId) != null) {
                        return it
                    }
                }
                null
            }
        }
    }

    private fun getChildMenuItemStyleById(
        parentItemStyle: MenuItemWrapperStyle,
        menuItemStyleId: String
    ): MenuItemWrapperStyle? {
        // The first non-null of button, imageView and view is used; if all three are null, the !!
        // throws.
        return (parentItemStyle.button
            ?: parentItemStyle.imageView
            ?: parentItemStyle.view)!!.run {
            // Items whose action is not OpenMenu end the search on this branch.
            if (Action.OpenMenu == menuAction) {
                actionData?.submenuStyle?.menuContent?.run {
                    if (containsKey(menuItemStyleId)) {
                        get(menuItemStyleId)
                    } else {
                        values.forEach {
                            if (getChildMenuItemStyleById(it, menuItemStyleId) != null) {
                                return it
                            }
                        }
                        null
                    }
                }
            } else {
                null
            }
        }
    }
}
