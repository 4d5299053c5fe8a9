/*
 * Request message for fetching a player's favorites. It optionally lists which favorites are
 * requested, and the list stays null unless setRequestedFavorites is called.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerFavoritesRequest() : RequestMessage(ID) {
    private var requestedFavorites: List<String>? = null

    fun setRequestedFavorites(requestedFavorites: List<String>?) {
        this.requestedFavorites = requestedFavorites
    }

    /**
     * Prints the list, which may be null, followed by the base class's string.
     */
    override fun toString(): String {
        return "GetPlayerFavoritesRequest [requestedFavorites=$requestedFavorites, ${super.toString()}]"
    }

    companion object {
        val ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.id
    }
}
