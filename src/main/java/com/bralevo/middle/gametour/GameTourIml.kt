/*
 * Runs a tour through a list of suggested games using the game layer. startGameTour keeps only the
 * suggested ids that resolve to lobby games of the NGM engine type. It launches the first
 * installed one in non-real mode and keeps the full list, including games not yet downloaded. If
 * none is installed, it only starts downloading the first candidate and drops the tour.
 * onGameStart records the running game and downloads the one after it, while switching waits until
 * that next game is installed. The activity held between onResume and onPause is needed to switch,
 * and finishTour resets all tour state.
 */
package com.bralevo.middle.gametour

import android.app.Activity
import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.game.GameTour
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo

class GameTourIml(
        private val gameLayer: GameLayer,
        private val repository: LobbyRepository,
        private val userService: UserService) : GameTour {

    private var callback: QuickGameSwitch.Callback? = null
    private var gameTour: GameTourModel? = null
    private var activity: Activity? = null
    private var currentGame: LobbyGameInfo? = null
    private var games = mutableListOf<LobbyGameInfo>()

    override fun onGameStart(gameId: String) {
        // Starts outside a tour are ignored, and a started game whose id matches no tour entry
        // (compared case-insensitively) ends the tour.
        if (gameTour == null) return
        currentGame = getGame(gameId)
        if (currentGame == null) {
            finishTour()
            return
        }
        // Downloading the following game early lets switchToNextGame and nextGameIsAvailable
        // succeed once the current game is running.
        pickNextGame()?.apply {
            if (gameLayer.getGameState(this) != GameState.Installed) {
                gameLayer.downloadGame(this)
            }
        }
    }

    override fun switchToNextGame() {
        pickNextGame()?.apply {
            if (gameLayer.getGameState(this) == GameState.Installed) {
                performSwitch(this)
            }
        }
    }

    override fun onGameExit(gameSwitch: Boolean) {
        finishTour()
    }

    override fun onPause() {
        activity = null
    }

    override fun onResume(activity: Activity) {
        this.activity = activity
    }

    override fun setCallback(callback: QuickGameSwitch.Callback) {
        this.callback = callback
    }

    override fun startGameTour(activity: Activity, gameTour: GameTourModel) {
        this.gameTour = gameTour
        val availableGames = getTourGames(false)
        if (availableGames.isEmpty()) {
            getTourGames(true).apply {
                if (isNotEmpty()) {
                    val nextGame = get(0)
                    when (gameLayer.getGameState(nextGame)) {
                        GameState.Non,
                        GameState.Paused -> gameLayer.downloadGame(nextGame)
                        else -> {}
                    }
                }
            }
            // The tour is dropped here, so isInGameTour stays false until a later call finds an
            // installed game.
            this.gameTour = null
        } else {
            currentGame = availableGames[0]
            if (gameLayer.getGameState(currentGame!!) == GameState.Installed) {
                // This list also holds games that are not downloaded, so onGameStart can fetch
                // them later in the tour.
                games = getTourGames(true)
                gameLayer.startGame(activity, LaunchGameParams(gameId = currentGame!!.id, gameInfo = currentGame, isRealMode = false))
            }
        }
    }

    override fun isInGameTour(): Boolean = gameTour != null && currentGame != null && games.isNotEmpty()

    override val gameTourModel: GameTourModel? get() = gameTour

    private fun performSwitch(gameInfo: LobbyGameInfo) {
        // After onPause the activity is null, so the switch is skipped and no callback fires.
        activity?.let { activity ->
            val engineType = gameInfo.engineType
            // The callback hears of the switch before and after switchGame, both times with the
            // new game's engine type.
            notifyGameSwitch(engineType)
            gameLayer.switchGame(
                    activity,
                    LaunchGameParams(
                            gameId = gameInfo.id,
                            gameInfo = gameInfo,
                            isRealMode = userService.userState.isLoggedIn,
                            analyticsParams = GameLayer.Helper.analyticsParams("Game Tour", "game_tour")
                    )
            )
            notifyGameSwitched(engineType)
        }
    }

    override fun nextGameIsAvailable(): Boolean {
        return pickNextGame()?.let {
            gameLayer.getGameState(it) == GameState.Installed
        } ?: false
    }

    /**
     * If currentGame is null or absent, indexOf gives -1: with three games, -1 < 2 holds and
     * pickNextGame returns games[0]; with an empty list, -1 < -1 fails.
     */
    private fun hasNextGame(): Boolean {
        val index = games.indexOf(currentGame)
        return index < games.size - 1
    }

    private fun pickNextGame(): LobbyGameInfo? {
        if (hasNextGame().not()) return null
        val index = games.indexOf(currentGame)
        return games[index + 1]
    }

    /**
     * Keeps the order of suggestedGames and requires gameTour to be set.
     */
    private fun getTourGames(allowNotDownloaded: Boolean): MutableList<LobbyGameInfo> {
        val availableGames = mutableListOf<LobbyGameInfo>()
        gameTour!!.suggestedGames.forEach {
            val game = repository.getLobbyGame(it)
            if (game != null &&
                    game.engineType == GameEngine.NGM_GAME_TYPE &&
                    (gameLayer.getGameState(game) == GameState.Installed || allowNotDownloaded)) {
                availableGames.add(game)
            }
        }
        return availableGames
    }

    private fun notifyGameSwitch(@GameEngine.Type engineType: Int) {
        callback?.onGameSwitch(engineType)
    }

    private fun notifyGameSwitched(@GameEngine.Type engineType: Int) {
        callback?.onGameSwitched(engineType)
    }

    private fun getGame(gameId: String) = games.find { it.id.equals(gameId, ignoreCase = true) }

    private fun finishTour() {
        currentGame = null
        gameTour = null
        games.clear()
    }

    companion object {
        private const val TAG = "GameTourIml"
    }

}
