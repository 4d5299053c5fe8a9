/*
 * Pass-through mapper for lobby game lists; because the same instance is returned, it neither
 * copies, filters nor reorders.
 */
package com.bralevo.game.download

import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.functions.Function

/**
 * Identity mapping: returns the same list instance unchanged.
 */
object LobbyGameListIdentityFunction : Function<List<LobbyGameInfo>, List<LobbyGameInfo>> {

    override fun apply(recentlyPlayedList: List<LobbyGameInfo>): List<LobbyGameInfo> {
        return recentlyPlayedList
    }

}
