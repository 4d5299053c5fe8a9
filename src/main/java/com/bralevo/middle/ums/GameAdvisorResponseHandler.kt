/*
 * Handles one game advisor reply. It removes its own registration from the network manager, then
 * parses the reply's advisorTabs JSON with Gson into GameAdvisorData and emits the result, or
 * emits the parse error.
 */
package com.bralevo.middle.ums

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.model.gameadvisor.GameAdvisorData
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter

/**
 * One-shot handler: clears its registration, then parses advisorTabs JSON into GameAdvisorData.
 */
internal class GameAdvisorResponseHandler(private val networkManager: NCNetworkManager,
                                 private val subscriber: SingleEmitter<GameAdvisorData>)
    : IEventHandler<ExtendedGameAdvisorResponse> {

    override fun onEvent(response: ExtendedGameAdvisorResponse?) {
        // Clearing comes first, so a second advisor reply cannot reach this handler and emit
        // twice.
        networkManager.clearMessageHandlers(ExtendedGameAdvisorResponse::class.java)
        val gson = Gson()
        // Only JsonParseException becomes onError; a null response throws NullPointerException out
        // of onEvent instead of reaching the subscriber.
        try {
            // GameAdvisorData is read straight from the advisorTabs string, and no other field of
            // the reply is used.
            subscriber.onSuccess(
                    gson.fromJson<GameAdvisorData>(response!!.data.advisorTabs, GameAdvisorData::class.java))
        } catch (e: JsonParseException) {
            subscriber.onError(e)
        }
    }
}
