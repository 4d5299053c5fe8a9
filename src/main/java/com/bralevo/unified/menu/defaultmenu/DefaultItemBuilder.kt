/*
 * Turns each kind of menu item requested by the MenuItemBuilder base into a concrete default view
 * built from the same context, parent, item style and menu style. Each method returns a new view
 * on every call. Only the user-info item reads from the middle layer, receiving its user service.
 * Only the two-state and switch buttons receive the value provider, and plain buttons fall back to
 * ButtonView's default null provider.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.menu.MenuItemBuilder
import com.bralevo.unified.menu.MenuItemView

/**
 * The middle layer is used only for its user service, and valueProvider may be null and is passed
 * on unchanged.
 */
class DefaultItemBuilder(private val middleLayer: IMiddleLayer,
                         private val valueProvider: MenuItemValueProvider?) : MenuItemBuilder() {

    override fun buildLogoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        return LogoView(context, parent, menuItemStyle, menuStyle)
    }

    /**
     * Note the mirrored names: the "menu button logo" item maps to MenuButtonLogoView, and the
     * "logo menu button" item below maps to MenuLogoButtonView.
     */
    override fun buildMenuButtonLogoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        return MenuButtonLogoView(context, parent, menuItemStyle, menuStyle)
    }

    override fun buildLogoMenuButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        return MenuLogoButtonView(context, parent, menuItemStyle, menuStyle)
    }

    override fun buildPlaceHolderItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        return PlaceholderView(context, parent, menuItemStyle, menuStyle)
    }

    override fun buildUserInfoItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        // middleLayer.userService is read on every build, so each user-info view gets whatever
        // service the middle layer holds at that moment.
        return UserInfoView(context, parent, menuItemStyle, menuStyle, middleLayer.userService)
    }

    override fun buildButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        // Plain buttons are built without the value provider, so ButtonView receives its default
        // null.
        return ButtonView(context, parent, menuItemStyle, menuStyle)
    }

    override fun buildTwoStateButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        // Two-state buttons receive the shared value provider, which may be null.
        return TwoStateButtonView(context, parent, menuItemStyle, menuStyle, valueProvider)
    }

    override fun buildSwitchButtonItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        // Switch buttons receive the same provider as two-state buttons.
        return SwitchButtonView(context, parent, menuItemStyle, menuStyle, valueProvider)
    }

    override fun buildDividerItem(context: Context, parent: ViewGroup, menuItemStyle: MenuItemWrapperStyle, menuStyle: MenuStyle): MenuItemView {
        // Dividers use the same four arguments as the other items and receive no provider.
        return DividerView(context, parent, menuItemStyle, menuStyle)
    }
}
