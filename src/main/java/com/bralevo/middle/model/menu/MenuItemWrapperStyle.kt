/*
 * Wraps one menu entry whose visual part is a button, an image view or a plain view, and treats
 * the first non-null of these as the primary child. Name, action data and action are all read from
 * that child. The wrapper adds a filter, a target os, a separator and login and hide-on-click
 * flags, and applySharedValues fills in unset ones from a shared style.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

class MenuItemWrapperStyle : Style, FilteredItem {
    constructor()

    @SerializedName("button_action:button_")
    var button: MenuItemStyle? = null

    @SerializedName("imageview:imageview_")
    var imageView: MenuItemStyle? = null

    @SerializedName("view:view")
    var view: MenuItemStyle? = null

    @SerializedName("filter:filter_")
    override var filter: Filter? = null

    @SerializedName("separator:separator_")
    var separator: Style? = null

    @SerializedName("string:os")
    var os: MenuItemOs? = null

    @SerializedName("string:forbidden_id")
    var forbiddenId: String? = null

    var id: String? = null

    // The stored name is never read; the text of the primary child is used instead
    var name: String? = null
        get() = primaryChild.text

    /**
     * Throws when all three children are null, so every getter that delegates here needs at least
     * one child to be set.
     */
    val primaryChild: MenuItemStyle
        get() = (button ?: imageView ?: view)
            ?: throw NullPointerException()

    fun getMenuItemWrapperActionData(): LobbyActionData? {
        return primaryChild.actionData
    }

    fun getMenuAction(): Action? {
        return primaryChild.menuAction
    }

    /**
     * The setter on menuAction is never read back, so this leaves getMenuAction unchanged.
     */
    fun setAction(menuAction: Action) {
        primaryChild.menuAction = menuAction
    }

    @SerializedName("boolean:require_login")
    var isRequireLogin = false

    @SerializedName("boolean:hide_menu_on_click")
    var isHideMenuOnClick = true


    /**
     * Copies the children and wrapper-level flags; id and forbiddenId are not copied, so name
     * here reads the new object's own primaryChild.
     */
    constructor(other: MenuItemWrapperStyle) : super(other) {
        button = other.button
        imageView = other.imageView
        view = other.view
        name = other.name
        filter = other.filter
        os = other.os
        isRequireLogin = other.isRequireLogin
        isHideMenuOnClick = other.isHideMenuOnClick
        isHideMenuOnClick = other.isHideMenuOnClick
        separator = other.separator
    }

    /**
     * The parent values are applied first, and then only unset wrapper values are filled from a
     * shared MenuItemWrapperStyle.
     */
    override fun applySharedValues(sharedStyle: Style) {
        super.applySharedValues(sharedStyle)
        if (sharedStyle is MenuItemWrapperStyle) {
            // The check reads the primary child's text, so it throws if this item has no child.
            if (name == null) {
                name = sharedStyle.name
            }
            if (filter == null) {
                filter = sharedStyle.filter
            }
            if (os == null) {
                os = sharedStyle.os
            }
            // This defaults to false, so only a false value is replaced and a true value always
            // stays.
            if (!isRequireLogin) {
                isRequireLogin = sharedStyle.isRequireLogin
            }
            // This defaults to true, so only a true value is replaced. For example, if the item
            // has true and the shared style has false, the result is false, while an explicit
            // false on the item stays.
            if (isHideMenuOnClick) {
                isHideMenuOnClick = sharedStyle.isHideMenuOnClick
            }
        }
    }
}
