/*
 * Gson reads it as a Style with two extra keys. As a FilteredItem it exposes its filter, which
 * stays null when the JSON has no "filter:filter_" key.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

/**
 * One element of the navigation bar ("navigation_bar_content:navbar"): a style with its place in
 * the bar and the filter that shows it only in some user states.
 */
class NavigationStyle : Style(), FilteredItem {

    // "left" (the default), "center" or "right"
    @SerializedName("string:position")
    var navigationPosition: String? = null

    @SerializedName("filter:filter_")
    override var filter: Filter? = null
}
