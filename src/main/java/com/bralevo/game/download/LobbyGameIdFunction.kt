/*
 * Singleton RxJava mapper that returns each LobbyGameInfo's id, so streams of lobby games can be
 * mapped to their string ids.
 */
package com.bralevo.game.download

import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.functions.Function

/**
 * Reduces a lobby game to its id.
 */
object LobbyGameIdFunction : Function<LobbyGameInfo, String> {

    override fun apply(gameInfo: LobbyGameInfo): String {
        return gameInfo.id
    }

}
