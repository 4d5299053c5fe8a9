/*
 * Adapts a GamesLobbyInterface to GameTracker by passing each event unchanged to the lobby's
 * analytics.
 */
package com.bralevo.gameplatform

import com.bralevo.nativeclient.analytics.GameTracker
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.analytics.AnalyticsEvent

class LobbyAnalyticWrapper(private val lobby: GamesLobbyInterface) : GameTracker {
    override fun sendEvent(event: AnalyticsEvent) {
        lobby.analytics.sendEvent(event)
    }
}
