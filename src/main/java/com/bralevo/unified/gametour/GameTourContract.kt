package com.bralevo.unified.gametour

import android.os.Bundle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.ui.IView

/**
 * Groups the view, presenter and navigator interfaces of the Game Tour screen, which lists
 * suggested games and lets the player start the tour. Presenter handlers end in Navigator calls,
 * so a new user action needs a matching navigator method here.
 */
class GameTourContract {
    /**
     * Game tour screen's view.
     */
    interface View : IView {
        /**
         * Displays list of suggested games to the user.
         */
        fun showGames(games: List<LobbyGameInfo>)
    }

    /**
     * Game tour screen's presenter.
     */
    interface Presenter : PresenterWithGameItem {
        /**
         * Handler for Start Game Tour button click event.
         * The next expected action after handling this event is [Navigator.startGameTour] method call.
         */
        fun startTourClicked()
    }

    /**
     * Game tour screen's navigator.
     */
    interface Navigator : ICommonNavigator {
        /**
         * Shows game details using the specified params.
         */
        fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameTour: GameTourModel, gameSource: String)

        /**
         * Starts specified game.
         */
        fun runGame(gameInfo: LobbyGameInfo, gameActivityOptions: Bundle?, analyticsParams: Map<String?, String?>?, gameTour: GameTourModel)

        /**
         * Starts the Game Tour described by the specified model.
         */
        fun startGameTour(gameTour: GameTourModel)
    }
}
