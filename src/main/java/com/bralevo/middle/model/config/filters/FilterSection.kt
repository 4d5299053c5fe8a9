/*
 * Config model with non-null defaults: a section with no type counts as TYPE_LIST, with an empty
 * name and no rules.
 */
package com.bralevo.middle.model.config.filters

import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.unified.commons.model.OrderedJSONObject

/**
 * A section of the home page filters: its name, how it shows (a list or tiles) and its rules.
 */
class FilterSection {
    var name: String = ""
    var type: String = TYPE_LIST
    var content: OrderedJSONObject<ContentRule> = OrderedJSONObject()

    companion object {
        const val TYPE_LIST = "list"
    }
}
