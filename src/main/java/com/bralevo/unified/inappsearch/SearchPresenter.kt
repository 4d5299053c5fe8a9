/*
 * Drives the search screen from the query text. An empty query pairs the saved search history with
 * the most recently played games and shows them as suggestions. Any other text shows the filtered
 * games and the clear button. Clicking a result saves it to history and then hands it to the base
 * class's game click handling.
 */
package com.bralevo.unified.inappsearch

import android.text.TextUtils

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge

class SearchPresenter(view: SearchContract.View, navigator: SearchContract.Navigator,
                      middleLayer: MiddleLayer) : BasePresenterWithGameItem<SearchContract.View, SearchContract.Navigator>(
    view, navigator, middleLayer, "search"), SearchContract.Presenter {

    private val search = middleLayer.gameLayer.search
    private val recentlyPlayed = middleLayer.gameLayer.recentlyPlayed

    override fun onResume() {
        super.onResume()
        // Re-runs the current query so the list picks up history or play changes made while the
        // screen was paused.
        onQueryTextChange(view.getCurrentQuery())
    }

    override fun onQueryTextChange(query: String?) {
        if (TextUtils.isEmpty(query)) {
            view.hideClearButton()
            // Suggestions appear only after both sources emit. The recently played games are
            // sorted newest first and cut to DEFAULT_RECENTLY_PLAYED_LIMIT, so 12 games give the 9
            // most recent. An error from either source only prints its stack trace.
            search.getSearchHistory()
                .zipWith(RxBridge.create(recentlyPlayed!!.getAllRecentlyPlayed())) { history, recentlyPlayedGames -> Pair(history, recentlyPlayedGames) }
                .subscribe({ pair ->
                    val sortedAndTakenList = pair.second
                        .sortedByDescending { it.lastPlayedDate  }
                        .take(DEFAULT_RECENTLY_PLAYED_LIMIT)
                    view.showSuggestions(pair.first, sortedAndTakenList)
                }, { error -> error.printStackTrace() })
        } else {
            search.filterGames(query).subscribe { filteredGames -> view.showSearchResults(filteredGames) }
            view.showClearButton()
        }
    }

    override fun onSearchItemClicked(gameInfo: LobbyGameInfo) {
        // The item is saved before the base handling, so it shows among the suggestions the next
        // time the query is empty.
        search.saveToSearchHistory(gameInfo)
        gameItemClicked(gameInfo)
    }

    override fun onClearButtonClicked() {
        view.clearQuery()
    }

    companion object {

        const val DEFAULT_RECENTLY_PLAYED_LIMIT = 9
    }
}
