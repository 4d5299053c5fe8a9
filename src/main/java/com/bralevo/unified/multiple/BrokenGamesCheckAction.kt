/*
 * Fetches the broken games, filters them through FilterBrokenGamesFunction, and hands the result
 * to BrokenGamesCheckConsumer on the main thread.
 */
package com.bralevo.unified.multiple

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

/**
 * Runs once the geo check for the switch to real play has passed: fetches the broken games, filters
 * them and either shows the broken-games dialog or continues with onLoggedIn.
 */
internal class BrokenGamesCheckAction(internal val presenter: MultipleGamesPresenter) : Action {

    /**
     * The fetch and filter run on whatever scheduler the service uses; only the consumer is moved
     * to the main thread.
     */
    override fun run() {
        presenter.lobby.userGameService.getBrokenGames(true)
                .map(FilterBrokenGamesFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BrokenGamesCheckConsumer(this))
    }

}
