/*
 * Holds the parsed game catalogue and answers lookups by id. Category lookups go through a
 * transient map rebuilt from the category list, while game lookups scan the games list and ignore
 * case. merge() folds another config in without repeating games that are already present or game
 * ids within a category.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.filters.FilterData
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.GameTechnologySettingWrapper

class GameContentConfig {

    @SerializedName("categories")
    val categories = mutableListOf<Category>()

    @SerializedName("brand_game_list")
    val gamesNames = mutableListOf<String>()

    @SerializedName(value = "games", alternate = ["full_game_list"])
    val games = mutableListOf<GameInfo>()

    @SerializedName("game_filters")
    val filterData = mutableListOf<FilterData>()

    @SerializedName("game_technologies_settings")
    val gameTechnologiesSettings = mapOf<GameInfo.GameTechnology, GameTechnologySettingWrapper>()

    @Transient
    private var categoriesMap: MutableMap<String, Category> = mutableMapOf()

    fun getCategory(id: String?): Category? {
        if (categoriesMap.isEmpty()) {
            fillCategoriesMap()
        }

        return categoriesMap[id]
    }

    /**
     * Returns the first game whose id equals the argument when case is ignored. A null id returns
     * null.
     */
    fun getGame(id: String?): GameInfo? {
        id?.let {
            games.forEach {
                if (it.id.equals(id, true)) {
                    return it
                }
            }
        }

        return null
    }

    private fun fillCategoriesMap() {
        categoriesMap.clear()
        categories?.forEach { categoriesMap[it.id] = it }
    }

    fun merge(other: GameContentConfig) {
        fillCategoriesMap()

        other.games.forEach {
            if (getGame(it.id) == null) {
                games.add(it)
            }
        }

        // Games were merged just above, so a name is added only when it matches no game id from
        // either config.
        other.gamesNames.forEach {
            if (getGame(it) == null) {
                gamesNames.add(it)
            }
        }

        other.categories?.forEach { category ->
            getCategory(category.id).let {
                if (it == null) {
                    this.categories?.add(category)
                } else {
                    category.games.forEach { gameId ->
                        if (!it.games.contains(gameId)) {
                            it.games.add(gameId)
                        }
                    }
                }
            }
        }
        fillCategoriesMap()
    }

}
