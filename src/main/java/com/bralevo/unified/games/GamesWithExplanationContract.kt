/*
 * Groups the navigator, view and presenter roles of the games-with-explanation screen; the view
 * shows either a list of games or an empty state, and can scroll its content up.
 */
package com.bralevo.unified.games

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

interface GamesWithExplanationContract {

    interface Navigator : ICommonNavigator

    interface View : IView {
        fun showGames(games: List<LobbyGameInfo>)

        fun showNoGamesView()

        fun scrollContentUp()
    }

    interface Presenter : PresenterWithGameItem
}
