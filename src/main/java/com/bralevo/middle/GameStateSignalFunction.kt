/*
 * Maps a stream of game state events onto String; every event gives an equal result, so only the
 * count and timing of events carry over.
 */
package com.bralevo.middle

import com.bralevo.game.GameLayer
import io.reactivex.functions.Function

/**
 * Maps every state change to an empty string, so subscribers see only that an event happened and
 * not what it was.
 */
internal object GameStateSignalFunction : Function<GameLayer.StateChangedEvent, String> {
    override fun apply(it: GameLayer.StateChangedEvent) = ""
}
