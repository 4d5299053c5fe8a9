/*
 * Declares a menu that can be shown, hidden, enabled, paused and resumed, with individual items
 * shown or hidden by Action.
 */
package com.bralevo.unified.commons.menu

interface Menu {

    fun show()

    fun hide()

    fun onPause()

    fun onResume()

    fun showItemByAction(action: Action)

    fun hideItemByAction(action: Action)

    fun setItemActionListener(listener: MenuItemActionListener?)

    val isShown: Boolean

    fun setEnabled(enabled: Boolean)
}
