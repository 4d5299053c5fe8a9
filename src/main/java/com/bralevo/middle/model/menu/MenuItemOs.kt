/*
 * Operating-system values read from the string:os field of a menu item wrapper.
 */
package com.bralevo.middle.model.menu

enum class MenuItemOs {
    all,
    android,
    ios
}
