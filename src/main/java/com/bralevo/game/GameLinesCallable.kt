/*
 * Callable whose Single carries the game's line count, converted to Int from gameInfo.lines.
 */
package com.bralevo.game

import com.bralevo.unified.commons.model.GameInfo

import io.reactivex.Single

import java.util.concurrent.Callable

internal class GameLinesCallable(private val gameInfo: GameInfo): Callable<Single<Int>> {

    /**
     * Deferred so the lines are read from gameInfo at subscription time, converted to Int.
     */
    override fun call(): Single<Int> =
            Single.just<Int>(gameInfo.lines.toInt())
}
