/*
 * Turns one styled menu item into a view by choosing among nine abstract hooks, first by the
 * item's type string and then by its elementId, so a subclass supplies every concrete view while
 * the dispatch rules live here. Unknown button ids fall back to a plain button and unknown image
 * ids to a divider, but an unknown view id or any other type yields null, so callers must skip
 * null results. The elementId constants are private, so new special items need both a constant and
 * a branch here.
 */
package com.bralevo.unified.menu

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle

abstract class MenuItemBuilder {

    /**
     * Every hook receives the same four arguments unchanged, so the caller's parent and styles
     * reach the built view as given.
     */
    fun buildItemView(context: Context,
                      parent: ViewGroup,
                      menuItemStyle: MenuItemWrapperStyle,
                      menuStyle: MenuStyle):
            MenuItemView? {
        return when (menuItemStyle.type) {
            "button" -> when (menuItemStyle.elementId) {
                // The handedness button gets a two-state control rather than an on/off switch.
                MENU_ID_LEFT_RIGHT_HAND_BUTTON -> buildTwoStateButtonItem(context, parent, menuItemStyle, menuStyle)
                // Server time and sounds share the switch builder, which must tell them apart by
                // elementId itself.
                MENU_ID_SERVER_TIME_SWITCH_BUTTON -> buildSwitchButtonItem(context, parent, menuItemStyle, menuStyle)
                MENU_ID_SOUNDS_SWITCH_BUTTON -> buildSwitchButtonItem(context, parent, menuItemStyle, menuStyle)
                else -> buildButtonItem(context, parent, menuItemStyle, menuStyle)
            }

            "image" -> when (menuItemStyle.elementId) {
                // Menu and game logos go to the same logo hook.
                MENU_ID_LOGO -> buildLogoItem(context, parent, menuItemStyle, menuStyle)
                MENU_ID_GAME_LOGO -> buildLogoItem(context, parent, menuItemStyle, menuStyle)
                // Only the placeholder id among images avoids the divider fallback.
                MENU_PLACEHOLDER -> buildPlaceHolderItem(context, parent, menuItemStyle, menuStyle)
                else -> buildDividerItem(context, parent, menuItemStyle, menuStyle)
            }

            "view" -> when (menuItemStyle.elementId) {
                // Each view id maps to its own hook; a view with any other id gets no view at all.
                MENU_ID_USER_INFO -> buildUserInfoItem(context, parent, menuItemStyle, menuStyle)
                MENU_ID_MENU_BUTTON_LOGO -> buildMenuButtonLogoItem(context, parent, menuItemStyle, menuStyle)
                MENU_ID_LOGO_MENU_BUTTON -> buildLogoMenuButtonItem(context, parent, menuItemStyle, menuStyle)
                else ->
                    null
            }

            else ->
                null
        }
    }

    /**
     * Default for any button whose id is not one of the three special ones.
     */
    protected abstract fun buildButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildUserInfoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    /**
     * Default for any image that is not a logo or placeholder.
     */
    protected abstract fun buildDividerItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildLogoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildSwitchButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildTwoStateButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildMenuButtonLogoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildLogoMenuButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    protected abstract fun buildPlaceHolderItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView

    /**
     * Ids matched against elementId; matching is exact and case-sensitive.
     */
    companion object {
        private const val MENU_ID_SERVER_TIME_SWITCH_BUTTON = "server_time_switch_button"
        private const val MENU_ID_SOUNDS_SWITCH_BUTTON = "sounds_switch_button"
        private const val MENU_ID_USER_INFO = "menu_user_info"
        private const val MENU_ID_LEFT_RIGHT_HAND_BUTTON = "left_right_hand_button"
        private const val MENU_ID_MENU_BUTTON_LOGO = "menu_button_logo_view"
        private const val MENU_ID_LOGO_MENU_BUTTON = "logo_menu_button_view"
        private const val MENU_ID_LOGO = "menu_logo_image"
        private const val MENU_ID_GAME_LOGO = "game_menu_logo_image"
        private const val MENU_PLACEHOLDER = "menu_placeholder"
    }
}
