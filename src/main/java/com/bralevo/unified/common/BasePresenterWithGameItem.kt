/*
 * Turns actions on game tiles into calls on the game layer and the navigator. The presenter takes
 * the game layer from the middle layer and builds its analytics parameters once from the source.
 * Clicks go to game details. Download, pause, cancel and favourite actions go straight to the game
 * layer. Play actions first read the game's state: an installed game is launched, a game in an
 * update state gets updateGame, and any other state is ignored. The navigator is nullable, so each
 * navigation is skipped when it is null.
 */
package com.bralevo.unified.common

import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.ui.IView

/**
 * Base game item presenter
 * @param view - presenter's view
 * @param navigator - navigator interface
 * @param middleLayer - [MiddleLayer] implementation
 * @param source - source name passed to game details and analytics
 */
open class BasePresenterWithGameItem<V : IView, N : ICommonNavigator>(
    view: V,
    navigator: N?,
    middleLayer: MiddleLayer,
    val source: String
) : HeaderPresenter<V, N>(view, navigator),
    PresenterWithGameItem {

    protected val middleLayer: IMiddleLayer = middleLayer

    /**
     * Read from the middle layer once, at construction. onFavoriteClicked reads
     * middleLayer.gameLayer again instead of using this field.
     */
    protected val gameLayer: GameLayer = middleLayer.gameLayer

    /**
     * The source is passed as both arguments, and the resulting map is shared by every launch this
     * presenter starts.
     */
    protected val analyticsParams: Map<String, String> =
        GameLayer.Helper.analyticsParams(source, source)

    override fun gameItemClicked(gameInfo: LobbyGameInfo) {
        navigator?.showGameDetails(gameInfo, null, source)
    }

    override fun gameItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator?.showGameDetails(gameInfo, view, source)
    }

    override fun downloadGame(gameInfo: LobbyGameInfo) {
        // Every LobbyGameInfo given to this presenter must also be a GameInfo, or this cast throws
        // ClassCastException.
        val gameState = gameLayer.getGameState(gameInfo as GameInfo)
        // A download starts only from Non or Paused. Paused doubles as resume, and taps in any
        // other state do nothing.
        if (gameState == GameState.Non || gameState == GameState.Paused) {
            gameLayer.downloadGame(gameInfo as GameInfo)
        }
    }

    override fun cancelDownload(gameInfo: LobbyGameInfo) {
        gameLayer.cancelDownload(gameInfo as GameInfo)
    }

    override fun pauseDownload(gameInfo: LobbyGameInfo) {
        gameLayer.pauseDownload(gameInfo as GameInfo)
    }

    override fun onFavoriteClicked(gameInfo: LobbyGameInfo, favorite: Boolean) {
        middleLayer.gameLayer.run {
            if (favorite) {
                addFavorite(gameInfo as GameInfo)
            } else {
                removeFavorite(gameInfo as GameInfo)
            }
        }
    }

    override fun onGameInfoClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        navigator?.showGameDetails(gameInfo, view, source)
    }

    override fun onPlayGameClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        // Installed launches the game with scale-up options from the tile. CheckingUpdate calls
        // updateGame with false. WaitingForUpdate and every other state fall into the empty
        // branch.
        when (gameLayer.getGameState(gameInfo as GameInfo)) {
            GameState.Installed -> {
                navigator?.runGame(
                    LaunchGameParams(
                        gameId = gameInfo.id,
                        gameInfo = gameInfo,
                        options = createGameActivityOptions(view),
                        analyticsParams = analyticsParams
                    )
                )
            }

            GameState.CheckingUpdate -> {
                gameLayer.updateGame(gameInfo as GameInfo, false)
            }

            else -> { }
        }
    }

    override fun onPlayForRealClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        when (gameLayer.getGameState(gameInfo as GameInfo)) {
            GameState.Installed -> {
                navigator?.runGame(
                    LaunchGameParams(
                        gameId = gameInfo.id,
                        gameInfo = gameInfo,
                        options = createGameActivityOptions(view),
                        analyticsParams = analyticsParams
                    )
                )
            }

            // Unlike onPlayGameClicked, both update states trigger updateGame here.
            GameState.CheckingUpdate, GameState.WaitingForUpdate -> {
                gameLayer.updateGame(gameInfo as GameInfo, false)
            }

            else -> { }
        }
    }

    override fun onPlayForFunClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        // Demo play goes ahead only when the user is neither loading nor logged in. In those two
        // states the click returns with no effect.
        when (middleLayer.userService.currentState) {
            LoginState.Loading, LoginState.LoggedIn -> return
            else ->  {
                when (gameLayer.getGameState(gameInfo as GameInfo)) {
                    GameState.Installed -> {
                        navigator?.runGameForDemo(
                            gameInfo as GameInfo,
                            createGameActivityOptions(view),
                            analyticsParams
                        )
                    }

                    GameState.CheckingUpdate, GameState.WaitingForUpdate -> {
                        gameLayer.updateGame(gameInfo as GameInfo, false)
                    }

                    else -> { }
                }
            }
        }
    }

    /**
     * Returns null when there is no view or the view has no transition view, so the game opens
     * without an animation. Otherwise the launch scales up from the transition view's full bounds:
     * (0, 0, width, height).
     */
    protected fun createGameActivityOptions(view: IGameItemView?): Bundle? {
        return if (view != null) {
            val transitionView = view.getTransitionView() ?: return null
            val options = ActivityOptionsCompat.makeScaleUpAnimation(
                transitionView, 0, 0, transitionView.width, transitionView.height
            )
            options.toBundle()
        } else {
            //without a view there is no transition animation
            null
        }
    }
}
