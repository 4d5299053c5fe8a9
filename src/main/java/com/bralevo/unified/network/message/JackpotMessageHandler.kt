/*
 * Caches the latest jackpot notification of each kind and replays it to an event manager later.
 * handleResponse stores only the two jackpot notification classes, each under a fixed type name.
 * Both dispatchEventIfNeed overloads read that cache and dispatch every stored message. Nothing
 * here removes entries, so replays repeat the cached messages.
 */
package com.bralevo.unified.network.message

import android.text.TextUtils
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.unified.network.NCEventManagerImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class JackpotMessageHandler {

    companion object {
        private val TAG = JackpotMessageHandler::class.java.simpleName
        private const val JACKPOT_UPDATE_NOTIFICATION = "JackpotUpdatesNotification"
        private const val GAME_LIMITS_RESPONSE = "JackpotUpdatesSubscribeRequest"
        private const val JACKPOT_UPDATES_REDESIGN_NOTIFICATION = "JackpotUpdatesRedesignNotification"
    }

    /**
     * Keyed by notification type name, so a newer notification of the same kind replaces the older
     * one and the map never holds more than two entries.
     */
    private val cachedJackpotRequests: ConcurrentMap<String, ResponseMessage> = ConcurrentHashMap()

    /**
     * Responses of any other class get a null key and are ignored.
     */
    fun handleResponse(responseMessage: ResponseMessage) {
        getRequestType(responseMessage)?.let {
            cachedJackpotRequests[it] = responseMessage
        }
    }

    fun isJackpotMessage(message: Any?): Boolean {
        return message is JackpotUpdatesNotification || message is JackpotUpdatesRedesignNotification
    }

    private fun getRequestType(response: ResponseMessage): String? {
        return if (response is JackpotUpdatesNotification) {
            JACKPOT_UPDATE_NOTIFICATION
        } else if (response is JackpotUpdatesRedesignNotification) {
            JACKPOT_UPDATES_REDESIGN_NOTIFICATION
        } else {
            null
        }
    }

    fun dispatchEventIfNeed(currentRequest: String, eventManager: NCEventManagerImpl) {
        // Replays only for a non-empty request name starting with
        // "JackpotUpdatesSubscribeRequest". For example, "JackpotUpdatesSubscribeRequest#1"
        // matches, while "" or "GameLimits" dispatch nothing.
        if (!TextUtils.isEmpty(currentRequest) && currentRequest.startsWith(GAME_LIMITS_RESPONSE)) {
            if (cachedJackpotRequests.keys.isNotEmpty()) {
                cachedJackpotRequests.keys.forEach { key ->
                    val message = cachedJackpotRequests[key]
                    eventManager.dispatchEvent(message!!)
                }
            }
        }
    }

    /**
     * Same replay without the request-name check, so every cached notification is dispatched
     * unconditionally.
     */
    fun dispatchEventIfNeed(eventManager: NCEventManagerImpl) {
        if (cachedJackpotRequests.keys.isNotEmpty()) {
            cachedJackpotRequests.keys.forEach { key ->
                val message = cachedJackpotRequests[key]
                eventManager.dispatchEvent(message!!)
            }
        }
    }
}
