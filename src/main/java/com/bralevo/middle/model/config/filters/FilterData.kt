/*
 * Both fields default to empty rather than null, for entries built without these keys.
 */
package com.bralevo.middle.model.config.filters

/**
 * An entry of "game_filters": the games that a filter rule (by its id) lets through.
 */
class FilterData {
    var filterId: String = ""
    var gameIds: List<String> = emptyList()
}
