/*
 * Drives the in-game lobby: it loads categories from the middle layer's in-game lobby and shows
 * them, then shows the games of the chosen category with the running game removed. onInit shows
 * the first category's games. categoryClicked and the two gameItemClicked overloads send analytics
 * events, and the overloads hand the click to the base presenter first. Screen closing goes
 * through the navigator.
 */
package com.bralevo.unified.ingamelobby

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.ingamelobby.InGameLobby
import com.bralevo.middle.model.Category
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class InGameLobbyPresenter(contractView: InGameLobbyContract.View,
                           navigator: InGameLobbyContract.Navigator,
                           middleLayer: MiddleLayer,
                           private val currentGameId: String) : BasePresenterWithGameItem<InGameLobbyContract.View, InGameLobbyContract.Navigator>(contractView, navigator, middleLayer, "in_game_lobby"), InGameLobbyContract.Presenter {

    private val inGameLobby: InGameLobby = middleLayer.inGameLobby

    override fun onInit() {
        // If categories is null or empty, neither categories nor games are shown. For categories
        // [A, B], A is shown first.
        val categories = inGameLobby.getCategories()
        if (categories?.isNotEmpty() == true) {
            view.showCategories(categories)
            view.showCategoryGames(filterGames(inGameLobby.gamesForCategory(categories[0])))
        }
    }

    override fun categoryClicked(category: Category) {
        // The category name fills the {gameType} placeholder; the event is sent before the games
        // list is refreshed.
        GameAnalytics.get().tracker.sendEvent(Events.just("in_game_lobby_game_click").withPlaceholder("{gameType}", category.name))
        // Games come from inGameLobby here, as in onInit, so both give the same list for the
        // same category.
        view.showCategoryGames(filterGames(inGameLobby.gamesForCategory(category)))
    }

    override fun closeLicked() {
        // navigator is nullable in the base class; `!!` throws if it was never set.
        navigator!!.closeCurrentScreen()
    }

    // Leaves out the game that is currently running.
    private fun filterGames(games: List<LobbyGameInfo?>?): List<LobbyGameInfo> {
        val filtered = mutableListOf<LobbyGameInfo>()
        for (game in games!!) {
            val gameId = game!!.id!!
            if (!currentGameId.equals(gameId, ignoreCase = true)) {
                filtered.add(game)
            }
        }
        return filtered
    }

    override fun gameItemClicked(gameInfo: LobbyGameInfo) {
        // The base presenter handles the click before the start event is sent, so the event
        // follows whatever the base class does.
        super.gameItemClicked(gameInfo)
        middleLayer.analytics.sendEvent(
                Events
                        .just("game_start_from_in_game_lobby")
                        .withPlaceholder("{gameId}", gameInfo.id)
        )
    }

    override fun gameItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        // Same as the single-argument overload, but the tapped tile view also goes to the base
        // class.
        super.gameItemClicked(gameInfo, view)
        middleLayer.analytics.sendEvent(
                Events
                        .just("game_start_from_in_game_lobby")
                        .withPlaceholder("{gameId}", gameInfo.id)
        )
    }
}
