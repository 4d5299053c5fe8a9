/*
 * An AfterLoginAction variant that carries the id of a menu item.
 */
package com.bralevo.unified.login

class MenuItemAction(val menuItemId: String) : AfterLoginAction()
