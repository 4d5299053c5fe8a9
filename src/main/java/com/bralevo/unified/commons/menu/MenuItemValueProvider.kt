/*
 * Supplies a menu item's boolean state, looked up by its possibly null Action.
 */
package com.bralevo.unified.commons.menu

interface MenuItemValueProvider {

    fun getBooleanValueByAction(action: Action?): Boolean
}
