/*
 * Mapper for a flatMapCompletable-style chain that hands the loaded blocked games to the lock
 * screen and then completes at once.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.commons.model.GameLockScreen

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class SetBlockedGamesFunction internal constructor(private val gameLockScreen: GameLockScreen) : Function<GameLockScreen.BlockedGames, CompletableSource> {

    override fun apply(blockedGames: GameLockScreen.BlockedGames): Completable {
        // Stores the result on the shared lock screen as a side effect; the chain continues only
        // after this assignment.
        gameLockScreen.setBlockedGames(blockedGames)
        // The completion carries no value, so afterwards the blocked games can be reached only
        // through the lock screen.
        return Completable.complete()
    }
}
