/*
 * Filters and sorts the lobby game list using the filter sections and sort choices stored in
 * settings and the filters config. getFilters asks getFilterSection for each config section and
 * gets back a map from rule to on/off state. getFilteredGames uses those maps to keep only the
 * games that every constraining section admits. It then orders the result by the first enabled
 * sort key. The work runs on a new thread and the result is delivered on the Android main thread.
 */
package com.bralevo.unified.main.gamelist

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.filters.FilterData
import com.bralevo.middle.model.config.filters.FilterSection
import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.gamelist.sort.Sorting
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

object ContentManaging {

    const val FILTER_KEY_ALL = "all"

    fun getFilteredGames(middleLayer: MiddleLayer): Single<List<LobbyGameInfo>> {
        return getFilteredGames(middleLayer.gamesRepository.lobbyGames, getFilters(middleLayer), middleLayer.settings.getMainScreenSortState(), middleLayer.gamesRepository.gameFilters)
    }

    /**
     * A section admits a game when any of its active rules has a FilterData whose id matches the
     * rule and whose gameIds contain the game. For example, with rules A on and B off, a game
     * listed under A passes and any other game fails. A section with no active rule adds nothing,
     * so it never excludes a game.
     */
    fun getFilteredGames(lobbyGames: List<LobbyGameInfo>, filtersStatus: Map<String, Map<ContentRule, Boolean>>, sortingStatus: Map<String, Boolean>, filtersContent: List<FilterData>): Single<List<LobbyGameInfo>> {
        return Single.fromCallable<List<LobbyGameInfo>> {
            val filteredList = ArrayList<LobbyGameInfo>()
            lobbyGames.forEach { game ->
                val section = ArrayList<Boolean>()
                filtersStatus.values.forEach sections@{
                    var add = true
                    val sectionRules = it
                    sectionRules.forEach {
                        val itm = it
                        if (itm.value) {
                            // A section passes as soon as one of its active rules lists the game
                            if (filtersContent.any { filterData -> filterData.filterId == itm.key.id && filterData.gameIds.contains(game.id) }) {
                                section.add(true)
                                return@sections
                            }
                            add = false
                        }
                    }
                    // add ends up false only if the section had at least one active rule and none
                    // of them listed the game.
                    if (it.any() && !add) {
                        section.add(false)
                    }
                }
                // all on an empty list is true, so a game is kept when no section has an active
                // rule.
                if (section.all { it }) {
                    filteredList.add(game)
                }
            }
            filteredList
        }.map {
            if (sortingStatus.size > 0) {
                // Takes the first entry set to true, in the map's iteration order. An unknown key,
                // or no true entry, leaves the filtered order unchanged.
                val comparator: Comparator<LobbyGameInfo>? = when (sortingStatus.filter { it.value }.entries.firstOrNull()?.key) {
                    "az" -> Sorting.Alphabetical
                    "recently" -> Sorting.Recently
                    else -> null
                }

                // Sorts the freshly built list in place.
                comparator?.let { sortedComparator ->
                    Collections.sort(it, sortedComparator)
                }
            }
            it
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getFilterSection(section: FilterSection, lobbyGames: List<LobbyGameInfo>, filtersState: Map<String, Boolean>, gameFilters: List<FilterData>): MutableMap<ContentRule, Boolean> {
        val sectionFiltered = mutableMapOf<ContentRule, Boolean>()
        val result = mutableMapOf<ContentRule, Boolean>()
        section.content.orderedContent.forEach {
            // Saved state is keyed by the rule id joined to the section name, with no separator. A
            // missing key counts as off.
            sectionFiltered[it] = filtersState[it.id + section.name] ?: false
        }
        sectionFiltered.forEach {
            // A rule is kept only if the first FilterData with its id lists at least one game
            // present in lobbyGames. Otherwise the rule is dropped, except the "all" rule, which
            // is kept but forced off.
            if (gameFilters.firstOrNull { gameFilter -> gameFilter.filterId == it.key.id }?.gameIds?.any { gameId -> lobbyGames.any { it.id == gameId } } == true) {
                result[it.key] = it.value
            } else if (it.key.id == FILTER_KEY_ALL) {
                result[it.key] = false
            }
        }
        return result
    }

    fun getSorting(middleLayer: MiddleLayer): Map<String, Boolean> {
        val sortingState = middleLayer.settings.getMainScreenSortState()
        val sorting = mutableMapOf<String, Boolean>()

        var set = false

        middleLayer.repository.filtersConfig.sortingRules?.orderedContent?.forEach {
            // A saved value wins. Without one, a rule defaults to on only until some rule has been
            // on. With no saved state, rules a, b and c give a on and b and c off; with a saved as
            // off and nothing saved for b, b becomes on.
            sorting[it.id] = sortingState[it.id] ?: !set
            if (sorting[it.id] == true) {
                set = true
            }
        }

        return sorting
    }

    fun getFilters(middleLayer: MiddleLayer): Map<String, Map<ContentRule, Boolean>> {
        val filtersState = middleLayer.settings.getMainScreenFiltersState()
        val lobbyGames = middleLayer.gamesRepository.lobbyGames
        val rulesState = mutableMapOf<String, Map<ContentRule, Boolean>>()

        middleLayer.repository.filtersConfig.filterRules?.orderedContent?.forEach {
            val section = getFilterSection(it, lobbyGames, filtersState, middleLayer.gamesRepository.gameFilters)
            // Sections left empty are omitted, so they never constrain getFilteredGames. A null
            // config yields an empty map.
            if (section.any()) {
                rulesState[it.name] = section
            }
        }

        return rulesState
    }

}
