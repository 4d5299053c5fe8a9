/*
 * Groups the two interfaces a game screen works with. View exposes state flags and a nullable busy
 * stream, and receives lifecycle, login, reconnection, alert and game advisor callbacks. Navigator
 * opens another game, or its info, by game id and source.
 */
package com.bralevo.unified.commons.game

import android.content.Intent
import android.os.Bundle
import com.bralevo.unified.commons.IWindowSessionManager
import rx.Observable

interface GameContract {

    interface View : IWindowSessionManager.BonusListener {

        val isLiveGame: Boolean

        val isGameNotBusy: Boolean

        val isMultiGameSwitchingEnabled: Boolean

        val isSupportBothScreenOrientations: Boolean

        /**
         * Emissions are nullable Booleans, so subscribers must handle null as well as true and
         * false.
         */
        val gameBusy: Observable<Boolean?>

        fun onClose()

        fun onLoggedIn()

        /**
         * Called when reconnecting has finished.
         */
        fun onReconnected()

        fun onResize(isFullScreen: Boolean)

        fun onLoginFailed()

        fun onBackPressed()

        fun onFinishing()

        /**
         * The requestId lets a single implementation tell apart events coming from different
         * alerts.
         */
        fun onAlertUrlClicked(requestId: Int, url: String?)

        fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean)

        fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?)

        fun onGameAdvisorResult(resultCode: Int, data: Intent?, closeGame: Boolean)

        fun setQuickSwitchEnabled(isEnabled: Boolean)

        fun setLoadingView(isVisible: Boolean)

        fun onReconnectionDialogClose()
    }

    interface Navigator {
        fun goToGame(gameId: String, gameSource: String)

        fun openGameInfo(nextGameId: String, gameSource: String)
    }
}
