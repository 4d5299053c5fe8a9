/*
 * Stateless mapper that turns each games-list emission into the StateChangedEvent object, so
 * downstream sees only that a change happened, not what changed.
 */
package com.bralevo.game

import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.functions.Function

internal object StateChangedEventFunction: Function<List<LobbyGameInfo>, GameLayer.StateChangedEvent> {

    /**
     * Collapses any games-list emission into the single StateChangedEvent marker; the list
     * contents are discarded.
     */
    override fun apply(it: List<LobbyGameInfo>): GameLayer.StateChangedEvent =
            GameLayer.StateChangedEvent
}
