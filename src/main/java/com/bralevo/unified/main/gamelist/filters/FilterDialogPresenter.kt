/*
 * Drives a filter dialog by editing a working copy of the filter selections, grouped by section
 * and held in the companion `filtersMap`. That copy is shared by every presenter instance, so it
 * survives the presenter being recreated. Each toggle keeps a section's "all" option and its other
 * options in step. It then re-filters the lobby games through ContentManaging to update the match
 * count and the exit and reset buttons. `onApply` writes the selections to settings, publishes the
 * filtered games and sends an analytics event, and `onDismiss` drops the copy so the next dialog
 * reloads the saved state.
 */
package com.bralevo.unified.main.gamelist.filters

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.filters.FilterSection
import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.gamelist.ContentManaging
import com.bralevo.unified.main.gamelist.GameListInteractor

import io.reactivex.functions.Consumer

class FilterDialogPresenter(val middleLayer: MiddleLayer,
                            val view: FilterDialogContract.View) : FilterDialogContract.Presenter {

    /**
     * Toggles are ignored until `onResume` clears this; `onPause` sets it again.
     */
    var paused = true

    init {
        // An existing map is kept so a recreated presenter continues the unfinished edit.
        // `toMutableMap` builds a new inner map for each section, so toggles never write into the
        // maps that `getFilters` returned.
        filtersMap = filtersMap ?: ContentManaging.getFilters(middleLayer).mapValues { it.value.toMutableMap() }
        paused = true
    }

    override fun onFilterStateChanged(sectionName: String, filter: ContentRule): Boolean {
        val filtersMapI = filtersMap
        if (filtersMapI != null && !paused) {
            view.allowExit(false)
            // A section that is missing is skipped, but a rule that is not a key of an existing
            // section makes the `!!` throw.
            filtersMapI[sectionName]?.let { it[filter] = !(filtersMapI[sectionName]?.get(filter)!!) }
            if (filter.id == "all") {
                // "all" pushes its new state onto the other options unless they already share it
                val state = filtersMapI[sectionName]!![filter]!!
                // For example, if "all" is turned on while the others are {a: true, b: false},
                // they do not all match, so a and b are both set to true and the view is told
                // about each.
                val enabledFilters = filtersMapI[sectionName]!!.filter { it.key.id != "all" }.all {  it.value == state}
                if (!enabledFilters) {
                    filtersMapI[sectionName]!!.filter { it.key.id != "all" }.forEach {
                        filtersMapI[sectionName]!![it.key] = state
                        view.setFilterState(sectionName, it.key, state )
                    }
                }
            }
            else {
                // "all" follows the other options when they share one state, otherwise it is cleared
                val enabledFilters = filtersMapI[sectionName]!!.filter { it.key.id != "all" }
                // For example, {a: true, b: true} sets "all" to true, while {a: true, b: false}
                // sets it to false.
                val itemState = enabledFilters.entries.firstOrNull()?.value
                var allItemStateSame = true
                // The labelled return only moves on to the next entry and does not end the loop,
                // but the flag stays false once it is cleared.
                enabledFilters.forEach allSame@ {
                    if (it.value != itemState) {
                        allItemStateSame = false
                        return@allSame
                    }
                }
                if (allItemStateSame) {
                    filtersMapI[sectionName]!!.filter { it.key.id == "all" }.forEach {
                        filtersMapI[sectionName]!![it.key] = itemState!!
                        view.setFilterState(sectionName, it.key, itemState )
                    }
                }
                else {
                    filtersMapI[sectionName]!!.filter { it.key.id == "all" }.forEach {
                        filtersMapI[sectionName]!![it.key] = false
                        view.setFilterState(sectionName, it.key, false )
                    }
                }
            }

            // Previews the result with the working map, the current sort and the repository
            // filters. Exit stays disabled, and the count is hidden, when no game matches or the
            // selection equals the saved one.
            middleLayer.gamesRepository.lobbyGames.let { gamesList ->
                filtersMap!!.let { filtersMapParam ->
                    val sort = middleLayer.settings.mainScreenSortState
                    val filters = middleLayer.gamesRepository.gameFilters
                    ContentManaging.getFilteredGames(gamesList, filtersMapParam, sort, filters).subscribe(object : Consumer<List<LobbyGameInfo>> {
                        override fun accept(gamesList: List<LobbyGameInfo>) {
                            val stateChanged = isStateChanged()
                            val disableExit = gamesList.isEmpty() || !stateChanged
                            view.disableExit(disableExit)
                            view.disableReset(!isAnyFilterOptionSelected())
                            view.allowExit(!gamesList.isEmpty() && stateChanged)
                            if (disableExit) {
                                view.hideGamesCount()
                            } else {
                                view.showGamesCount(gamesList.size)
                            }
                        }
                    })
                }
            }
            // Returns the toggled rule's new state. When paused, or when no map exists, the method
            // returns false and changes nothing.
            return filtersMapI[sectionName]?.get(filter)!!
        }
        return false
    }

    override fun onApply() {
        filtersMap!!.let { pairFilters ->
            middleLayer.settings.mainScreenFiltersState = HashMap<String, Boolean>().apply {
                pairFilters.forEach {
                    it.value.forEach { entry ->
                        put(entry.key.id + it.key, entry.value)
                    }
                }
            }
            // Only a non-empty result is pushed to `gamesContentSubject`, so a selection that
            // matches nothing leaves the shown list unchanged.
            ContentManaging.getFilteredGames(middleLayer).subscribe(object : Consumer<List<LobbyGameInfo>> {
                override fun accept(gamesList: List<LobbyGameInfo>) {
                    if (gamesList.isNotEmpty()) {
                        GameListInteractor.gamesContentSubject.onNext(gamesList)
                    }
                }

            })
            val selectedFilters = StringBuilder().apply {
                pairFilters.forEach { entry ->
                    entry.value
                            .filter { it.value }
                            .forEach {
                                append(it.key.id)
                                append(", ")
                            }
                }
            }.toString()

            // Removes the trailing ", ", so "a, b, " becomes "a, b", and an empty string stays
            // empty.
            val selectedFiltersTrimmed = selectedFilters.substring(0, if (selectedFilters.length > 2) selectedFilters.length - 2 else 0)

            pairFilters.values.forEach { it.filter { entry -> entry.value }.keys.joinToString(separator = ", ") }

            middleLayer.analytics.sendEvent(Events.just("filters_applied").withPlaceholder("{filter}", selectedFiltersTrimmed))
        }

    }

    override fun onDismiss() {
        // The map lives in the companion, so clearing it makes the next presenter's `init` reload
        // from `ContentManaging.getFilters`.
        filtersMap = null
    }

    /**
     * Sets every option, "all" included, to false, and this ignores the paused flag. The later
     * `!!` needs the map to still exist.
     */
    override fun reset() {
        filtersMap?.forEach {
            it.value.keys.forEach { key ->
                filtersMap?.get(it.key)?.set(key, false)
            }
        }
        view.setFilterState(filtersMap!!)
        view.disableReset(true)

        middleLayer.gamesRepository.lobbyGames.let { gamesList ->
            filtersMap!!.let { filtersMapParam ->
                val sort = middleLayer.settings.mainScreenSortState
                val filters = middleLayer.gamesRepository.gameFilters
                // The same preview as after a toggle, except that reset has already disabled the
                // reset button itself.
                ContentManaging.getFilteredGames(gamesList, filtersMapParam, sort, filters).subscribe(object : Consumer<List<LobbyGameInfo>> {
                    override fun accept(gamesList: List<LobbyGameInfo>) {
                        val stateChanged = isStateChanged()
                        val disableExit = gamesList.isEmpty() || !stateChanged
                        view.disableExit(disableExit)
                        view.allowExit(!gamesList.isEmpty() && stateChanged)
                        if (disableExit) {
                            view.hideGamesCount()
                        } else {
                            view.showGamesCount(gamesList.size)
                        }
                    }
                })
            }
        }


    }

    override fun onViewCreated() {
        // Any section whose options other than "all" share one state gets every entry, "all"
        // included, set to that state. A section that holds only "all" has a null `itemState` and
        // is left as it is.
        filtersMap?.values?.forEach {
            val filtersItem = it.filterKeys { key -> key.id != "all" }
            val itemState = filtersItem.entries.firstOrNull()?.value
            var allItemStateSame = true
            filtersItem.forEach allSame@ { el ->
                if (el.value != itemState) {
                    allItemStateSame = false
                    return@allSame
                }
            }
            if (allItemStateSame && itemState != null) {
                it.forEach {filter -> it[filter.key] = itemState}
            }
        }
        view.setFilterState(filtersMap!!)
        // Exit is enabled only when the working selection differs from the saved one.
        view.disableExit(!isStateChanged())

        val lobbyGames = middleLayer.gamesRepository.lobbyGames
        val filtersMapParam = filtersMap!!
        val sort = middleLayer.settings.mainScreenSortState
        val filters = middleLayer.gamesRepository.gameFilters
        ContentManaging.getFilteredGames(lobbyGames, filtersMapParam, sort, filters).subscribe(object : Consumer<List<LobbyGameInfo>> {
            override fun accept(gamesList: List<LobbyGameInfo>) {

                view.disableReset(!isAnyFilterOptionSelected())

                // The count appears only after the selection differs from the saved state, and it
                // is shown even when it is zero.
                if (isStateChanged()) {
                    view.showGamesCount(gamesList.size)
                } else {
                    view.hideGamesCount()
                }
            }
        })


    }

    override fun onConfigurationChanged() {
        view.setFilterState(filtersMap!!)
    }

    override fun onPause() {
        paused = true
    }

    override fun onResume() {
        paused = false
    }

    /**
     * Compares each saved section with the working section by map equality and returns true at the
     * first difference. A section that exists only in the working map is not checked, and a null
     * map counts as unchanged.
     */
    fun isStateChanged(): Boolean {
        return filtersMap?.let { pairFilters ->
            val common = ContentManaging.getFilters(middleLayer)
            common.forEach {
                if (pairFilters[it.key] != it.value) {
                    return true
                }
            }
            false
        } ?: false
    }

    override fun getSectionType(name: String): String {
        val filterRules = middleLayer.repository.filtersConfig.filterRules
        // Falls back to `TYPE_LIST` when there are no filter rules or no section has that name.
        return filterRules?.orderedContent?.find { it.name == name }?.type ?: FilterSection.TYPE_LIST
    }

    override fun getFilterName(sectionName: String, name: String): String {
        val filterRules = middleLayer.repository.filtersConfig.filterRules
        // Takes the text of the first section with this name that holds an item with the matching
        // id, and returns "" if none does.
        return filterRules?.orderedContent?.filter { it.name == sectionName }
                ?.mapNotNull { section -> section.content.orderedContent.find { it.id == name } }
                ?.firstOrNull()?.text
                ?: ""
    }

    private fun isAnyFilterOptionSelected(): Boolean {
        return filtersMap?.let { pairFilters ->
            if (pairFilters.isNotEmpty()) {
                // True if any option in any section is selected.
                pairFilters.any { (_, values) -> values.any{ (_, value) -> value} }
            } else {
                false
            }
        } ?: false
    }

    companion object {
        /**
         * Null before the first presenter is built and after `onDismiss`. Methods that use `!!` on
         * it throw in those states.
         */
        var filtersMap: Map<String, MutableMap<ContentRule, Boolean>>? = null
    }

}
