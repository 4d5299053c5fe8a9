/*
 * RxJava predicate that inverts a busy flag, so that only the not-busy state passes through.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import io.reactivex.functions.Predicate

/**
 * Passes only false values, so a stream filtered with it waits until the game is not busy.
 */
object GameNotBusyPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return !t
    }
}
