/*
 * Groups the view, presenter and navigator interfaces for in-app game search. The presenter takes
 * query changes and clicks on the clear button or a result. The view shows suggestions or results
 * and toggles its clear button.
 */
package com.bralevo.unified.inappsearch

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

class SearchContract {

    interface View : IView {

        /**
         * Suggestions arrive as two separate lists, history and recently played, rather than one
         * merged list.
         */
        fun showSuggestions(history: List<LobbyGameInfo>, recentlyPlayed: List<LobbyGameInfo>)
        fun showSearchResults(results: List<LobbyGameInfo>)
        fun getCurrentQuery(): String?
        fun showClearButton()
        fun clearQuery()
        fun hideClearButton()
    }

    interface Presenter: PresenterWithGameItem {

        fun onSearchItemClicked(gameRecord: LobbyGameInfo)
        fun onQueryTextChange(query: String?)
        fun onClearButtonClicked()
    }


    interface Navigator : ICommonNavigator
}
