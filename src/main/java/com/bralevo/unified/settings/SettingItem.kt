package com.bralevo.unified.settings

/**
 * One settings row: an I18N key for its name, the content style id of its icon, and whether it is a switch
 * (with its state) or a row that opens something.
 */
class SettingItem(
    val name: String,
    val icon: String?,
    val isSwitchItem: Boolean,
    var isEnabled: Boolean = false
)
