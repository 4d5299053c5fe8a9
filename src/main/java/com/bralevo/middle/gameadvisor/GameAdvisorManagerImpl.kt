/*
 * Loads per-game advisor data from umsService, removes tabs that end up with no games, and stores
 * each result in a synchronized in-memory map keyed by game id. getGameAdvisorData reads the map
 * only when the caller allows the cache. Otherwise it fetches on the io scheduler and overwrites
 * the map entry. Results are delivered on the Android main thread. hasGameAdvisorData reuses that
 * fetch and is true only if some tab, at any depth, has an id containing "similarGames" and lists
 * a game that gamesRepository returns. Work built with RxJava 2 types is wrapped back into
 * rx.Single through RxBridge.create.
 */
package com.bralevo.middle.gameadvisor

import android.text.TextUtils

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.model.gameadvisor.GameAdvisorData
import com.bralevo.middle.ums.UmsService
import com.bralevo.unified.commons.utils.rx.RxBridge

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.HashMap

import rx.Single

class GameAdvisorManagerImpl(
    private val repository: Repository,
    private val gamesRepository: GamesRepository,
    private val umsService: UmsService
) : GameAdvisorManager {
    private val cacheMap = Collections.synchronizedMap(HashMap<String, GameAdvisorData>())

    override fun hasGameAdvisorData(gameId: String): Single<Boolean> = RxBridge.create(io.reactivex.Single.defer {
        // The feature flag is read when a subscriber subscribes, because of defer, so a config
        // change applies to the next subscription.
        if (!repository.getFeatureConfig().isGameAdvisorEnabled) {
            io.reactivex.Single.just(false)
        } else {
            // This path always skips the cache, so each check refetches and replaces the cached
            // entry; any error becomes false.
            RxBridge.create(getGameAdvisorData(gameId, false))
                .map { haveSimilar(it.tabList) }
                .onErrorReturn { false }
        }
    })

    private fun haveSimilar(tabs: List<GameAdvisorData.Tab>?): Boolean {
        if (tabs.isNullOrEmpty()) return false

        for (tab in tabs) {
            // Child tabs are searched before the tab's own id, so one matching descendant anywhere
            // in the tree is enough.
            if (haveSimilar(tab.tabList)) return true

            if (tab.id.contains("similarGames") && hasAnyGameFromList(tab.gameList)) {
                return true
            }
        }
        return false
    }

    private fun hasAnyGameFromList(gameList: List<GameAdvisorData.Game>): Boolean {
        for (game in gameList) {
            if (gamesRepository.getGame(game.id) != null) {
                return true
            }
        }
        return false
    }

    override fun getGameAdvisorData(gameId: String, canUseCache: Boolean): Single<GameAdvisorData> = RxBridge.create(
        io.reactivex.Single
            .defer {
                if (canUseCache && cacheMap.containsKey(gameId)) {
                    io.reactivex.Single.just(cacheMap[gameId]!!)
                } else {
                    umsService.getGameAdvisorData(gameId)
                        .map { hideEmptyTabs(it) }
                        .doOnSuccess { cacheMap[gameId] = it }
                        .subscribeOn(Schedulers.io())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    )

    override fun removeFromCache(gameId: String) {
        cacheMap.remove(gameId)
    }

    private fun hideEmptyTabs(gameAdvisorData: GameAdvisorData) =
        GameAdvisorData(hideEmptyTabsFromList(gameAdvisorData.tabList))

    private fun hideEmptyTabsFromList(tabList: List<GameAdvisorData.Tab>?): List<GameAdvisorData.Tab> {
        val filteredTabList = mutableListOf<GameAdvisorData.Tab>()
        // A null list gives an empty list, so a rebuilt tab never has a null tabList.
        if (tabList == null) return filteredTabList

        for (tab in tabList) {
            val childTabList = hideEmptyTabsFromList(tab.tabList)
            val filter = filterTab(tab)
            // && binds tighter than ||, so a tab is kept if it passes filterTab and has games, or
            // if at least one child survives. For example, a parent with no games and one
            // non-empty child is kept.
            if (filter && tab.gameList.isNotEmpty() || childTabList.isNotEmpty()) {
                val filteredTab = GameAdvisorData.Tab(
                    id = tab.id,
                    name = tab.name,
                    url = tab.url ?: "",
                    gameList = tab.gameList,
                    tabList = childTabList
                )
                filteredTabList.add(filteredTab)
            }
        }
        return filteredTabList
    }

    // With a simplified category configured, only the tab with that id keeps its games.
    private fun filterTab(tab: GameAdvisorData.Tab): Boolean {
        val simplifiedCategory = repository.getFeatureConfig().gameAdvisorSimplifiedCategory
        // The match ignores case, and a null or empty setting lets every tab pass.
        return TextUtils.isEmpty(simplifiedCategory) || simplifiedCategory.equals(tab.id, ignoreCase = true)
    }
}
