/*
 * Defines the model-view-presenter contract for the game details screen. The View switches between
 * install states (idle, installing, deleting, paused with progress, installed logged in or out)
 * and displays game facts. The Presenter reuses PresenterWithGameItem unchanged. The Navigator
 * adds tour-aware launching to ICommonNavigator and is implemented by GameDetailsActivity.
 */
package com.bralevo.unified.gamedetails

import android.os.Bundle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

interface GameDetailsContract {
    interface View : IView {
        fun switchToIdleView()
        fun switchToInstallingView()
        fun switchToDeletingView()
        fun switchToInstalledLoggedOutView(showDemoButton: Boolean)
        fun switchToInstalledLoggedInView(supportedDemoButton: Boolean)
        fun switchToPausedView(progress: Int)
        fun showDownloadingError()
        fun showProgress(progress: Int)
        fun scrollContentUp()
        fun showGameLines(lines: String?)
        fun showGameBetPerLine(betPerLine: String?)
        fun showGameJackpot(jackpot: String?)
        fun setGameIsAvailable(isAvailable: Boolean)
    }

    interface Presenter : PresenterWithGameItem

    interface Navigator : ICommonNavigator {
        /**
         * Analytics values may be null; GameDetailsActivity drops null entries before launching
         * the game.
         */
        fun runGame(
            gameInfo: LobbyGameInfo,
            gameActivityOptions: Bundle?,
            analyticsParams: Map<String, String?>?,
            gameTour: GameTourModel?
        )

        fun startGameTour(gameTour: GameTourModel)
    }
}
