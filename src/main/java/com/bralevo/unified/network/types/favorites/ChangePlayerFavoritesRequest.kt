/*
 * Request message for changing a player's favorites. It carries a request type and a list of game
 * types, and both stay null until their setters are called.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class ChangePlayerFavoritesRequest() : RequestMessage(ID) {
    private var requestType: String? = null
    private var gameTypes: List<String>? = null

    fun setRequestType(requestType: String?) {
        this.requestType = requestType
    }

    fun setGameTypes(gameTypes: List<String>?) {
        this.gameTypes = gameTypes
    }

    /**
     * Prints both fields, which show as null if unset, followed by the base class's own string.
     */
    override fun toString(): String {
        return "ChangePlayerFavoritesRequest [requestType=$requestType, gameTypes=$gameTypes, ${super.toString()}]"
    }

    companion object {
        val ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesRequest.id
    }
}
