/*
 * Filters game-layer progress events down to one game: test compares the event's game id with the
 * held game info's id, ignoring letter case.
 */
package com.bralevo.game.download

import com.bralevo.game.GameLayer
import com.bralevo.unified.commons.model.GameInfo
import io.reactivex.functions.Predicate

/**
 * Keeps only progress events whose game id matches this game's id, ignoring case. The type
 * parameter T is not used.
 */
internal class SameGameProgressEventPredicate(private val gameInfo: GameInfo) : Predicate<GameLayer.ProgressEvent> {

    override fun test(progressEvent: GameLayer.ProgressEvent): Boolean {
        return progressEvent.gameId.equals(gameInfo.id, ignoreCase = true)
    }
}
