/*
 * Payload listing a player's favorite games; the list is null until assigned, and toString prints
 * it as it stands.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.common.types.api.IInfo

class GetPlayerFavoritesInfo() : IInfo {
    var favoriteGames: List<String>? = null

    override fun toString(): String {
        return "GetPlayerFavoritesInfo [favoriteGames=$favoriteGames]"
    }
}
