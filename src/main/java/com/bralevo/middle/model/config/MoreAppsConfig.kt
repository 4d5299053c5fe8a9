/*
 * Two AppInfo lists mapped by Gson: the general list and the main-screen list.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.AppInfo

class MoreAppsConfig {

    /**
     * Both lists start empty, so an absent key leaves an empty list rather than null.
     */
    @SerializedName("more_items")
    var appsInfo: List<AppInfo> = mutableListOf()

    @SerializedName("main_screen_more_items")
    val mainScreenAppsInfo: List<AppInfo> = mutableListOf()
}
