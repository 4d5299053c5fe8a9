/*
 * Backs the Game Tour screen: on each resume it looks up the tour's suggested game ids in the
 * lobby repository and shows the matching games. Each tile action builds a tour with
 * createGameTourForStartingGame, whose suggested list starts at the chosen game. It passes that
 * tour to the navigator to show details, run the game for real or start the tour. The Start button
 * passes the tour unchanged.
 */
package com.bralevo.unified.gametour

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.gametour.GameTourContract.Navigator
import com.bralevo.unified.gametour.GameTourContract.Presenter
import com.bralevo.unified.gametour.GameTourContract.View
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class GameTourPresenter(view: View, navigator: Navigator, middleLayer: MiddleLayer,
                        source: String, private val gameTour: GameTourModel)
    : BasePresenterWithGameItem<View, Navigator>(view, navigator, middleLayer, source), Presenter {
    /**
     * Keeps the tour's order and drops any id that the repository does not know or whose engine is
     * not NGM_GAME_TYPE.
     */
    private fun getGames(): List<LobbyGameInfo> {
        val games = ArrayList<LobbyGameInfo>()

        for (gameId in gameTour.suggestedGames) {
            val lobbyGame = middleLayer.lobbyRepository.getLobbyGame(gameId)

            // only games of engine type 2 are offered in the tour
            if (lobbyGame != null && lobbyGame.engineType == GameEngine.NGM_GAME_TYPE) {
                games.add(lobbyGame)
            }
        }

        return games
    }

    override fun onResume() {
        super.onResume()

        view.showGames(getGames())
    }

    override fun gameItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator!!.showGameDetails(gameInfo, view, createGameTourForStartingGame(gameInfo), this.source)
    }

    override fun onGameInfoClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator!!.showGameDetails(gameInfo, view, createGameTourForStartingGame(gameInfo), this.source)
    }

    override fun onPlayForRealClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        // The game runs only after the geo check completes. If the check errors, the empty
        // consumer swallows the error and nothing starts.
        middleLayer.geoComplyHelper.showDialogIfNeeded().subscribe(Action {
            navigator!!.runGame(gameInfo, null, null, createGameTourForStartingGame(gameInfo))
        }, Consumer<Throwable> { })
    }

    override fun onPlayForFunClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator!!.startGameTour(createGameTourForStartingGame(gameInfo))
    }

    override fun onPlayGameClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator!!.startGameTour(createGameTourForStartingGame(gameInfo))
    }

    override fun startTourClicked() {
        navigator!!.startGameTour(gameTour)
    }

    /**
     * Rotates the list so the chosen game comes first and the rest keep their cyclic order. For
     * example, with [a, b, c, d] and c chosen, idx is 2, which gives [c, d] then [a, b], so [c, d,
     * a, b]. Ids match ignoring case, and the chosen game is expected to be among suggestedGames.
     */
    private fun createGameTourForStartingGame(game: LobbyGameInfo): GameTourModel {
        val respectTour = GameTourModel(gameTour)

        // Rotation of suggestedGames to start from the game chosen by player.
        var idx = -1
        val suggestedGames = gameTour.suggestedGames

        for (i in suggestedGames.indices) {
            if (suggestedGames.get(i).equals(game.id!!, ignoreCase = true)) {
                idx = i

                break
            }
        }

        val suggestedGamesWithCurrentGameFirst = ArrayList<String>()
        suggestedGamesWithCurrentGameFirst.addAll(suggestedGames.subList(idx, suggestedGames.size))
        suggestedGamesWithCurrentGameFirst.addAll(suggestedGames.subList(0, idx))

        // A new list is assigned on the new model, so the presenter's own gameTour keeps its
        // original order for later clicks.
        respectTour.suggestedGames = suggestedGamesWithCurrentGameFirst

        return respectTour
    }
}
