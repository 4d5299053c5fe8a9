/*
 * Deferred source of a game's bets per line that chooses between the server lookup and demo values
 * from gameLayerImpl's login state and feature config each time call runs.
 */
package com.bralevo.game

import com.bralevo.unified.commons.model.GameInfo

import io.reactivex.Single

import java.util.concurrent.Callable

/**
 * In the server branch, the flatMap re-wraps each array in Single.just, so it emits the same value
 * that the lookup or the demo fallback produced.
 */
internal class GameBetsPerLineCallable(private val gameLayerImpl: GameLayerImpl, private val gameInfo: GameInfo):  Callable<Single<LongArray>> {

    /**
     * Logged-in users get server bets per line only when config game details are off; otherwise
     * demo values are used.
     */
    override fun call(): Single<LongArray> =
            if (gameLayerImpl.userService.userState.isLoggedIn && !gameLayerImpl.repository.featureConfig.isConfigGameDetailsEnabled)
                /**
                 * A failed server lookup falls back to the demo bets, so this Single does not
                 * error on it.
                 */
                gameLayerImpl.gamesRepository.getBetsPerLine(gameInfo.id).onErrorResumeNext(gameLayerImpl.getDemoBetsPerLine(gameInfo)).flatMap { betsPerLine -> Single.just(betsPerLine) }
            else gameLayerImpl.getDemoBetsPerLine(gameInfo)
}
