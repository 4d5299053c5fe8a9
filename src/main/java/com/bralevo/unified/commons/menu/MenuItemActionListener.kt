/*
 * Receives menu item clicks and switch toggles; only clicks allow null id, name and data.
 */
package com.bralevo.unified.commons.menu

interface MenuItemActionListener {

    fun onItemClick(action: Action, id: String?, name: String?, data: ActionData?)

    fun onItemSwitch(action: Action, id: String, name: String, data: ActionData, isSwitchOn: Boolean)
}
