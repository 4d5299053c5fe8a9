/*
 * A Style that holds a menu's items in key order, read from either of two JSON keys. It also
 * builds a new arrow Style from nextArrowUrl each time arrowStyle is read.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.OrderedJSONObject

class MenuStyle : Style {

    @SerializedName(
        value = "menu_app_content:content",
        alternate = ["gameui_menu_side_content:content"]
    )
    var menuContent = OrderedJSONObject<MenuItemWrapperStyle>()

    val arrowStyle: Style
        get() = Style().apply { url = nextArrowUrl }

    constructor(other: Style) : super(other)

    constructor()
}
