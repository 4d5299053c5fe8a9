/*
 * Groups the view, presenter and navigator contracts of a category screen, which shows a titled
 * list of lobby games with optional search.
 */
package com.bralevo.unified.category

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

class CategoryContract {
    interface View : IView {
        fun setHeaderTitle(title: String?)
        fun showGames(games: List<LobbyGameInfo>)
        fun scrollContentUp()
        fun showSearch()
        fun hideSearch()
        fun isSearchShownInHeader(): Boolean
    }

    /**
     * Adds nothing to the game-item presenter contract.
     */
    interface Presenter : PresenterWithGameItem

    interface Navigator : ICommonNavigator
}
