/*
 * Decides after the broken-games check whether to show the dialog or to continue logging in.
 */
package com.bralevo.unified.multiple

import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.BrokenGamesInfo

import io.reactivex.functions.Consumer

/**
 * Reaches the presenter through the action that created it.
 */
internal class BrokenGamesCheckConsumer(private val checkAction: BrokenGamesCheckAction) : Consumer<BrokenGamesInfo> {

    /**
     * Shows the broken-games dialog with the flag true when the pending game is not among them;
     * otherwise continues with onLoggedIn.
     */
    override fun accept(t: BrokenGamesInfo?) {
        // A result that is not BrokenGames goes straight to onLoggedIn. For example, with games
        // [a, b] and a pending game of c, the dialog is shown; with a pending game of a, login
        // continues.
        if (t is BrokenGames && !t.games.contains(checkAction.presenter.model.pendingGame?.id)) {
            checkAction.presenter.view.showBrokenGamesDialog(t, true)
        } else {
            checkAction.presenter.onLoggedIn()
        }
    }

}
