/*
 * Holds the filter rules and the sorting rules, each parsed by Gson into an OrderedJSONObject.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.filters.FilterSection
import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.unified.commons.model.OrderedJSONObject

class FiltersConfig {

    /**
     * Each key is matched as one literal string with the colon included, and its value stays null
     * when the key is absent.
     */
    @SerializedName("home_filters:home_page_filters")
    var filterRules: OrderedJSONObject<FilterSection>? = null

    @SerializedName("home_sorts:home_page_sorting")
    var sortingRules: OrderedJSONObject<ContentRule>? = null
}
