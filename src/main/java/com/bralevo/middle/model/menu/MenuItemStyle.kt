package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action

class MenuItemStyle : Style() {

    @SerializedName("boolean:extra_bottom_space")
    var extraBottomSpace = false

    // Always derived from the action string; the stored value is never read
    var menuAction: Action? = null
        get() = action?.let { Action.valueOf(it) }
}
