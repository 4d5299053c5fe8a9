/*
 * Turns a server time response into a ServerTimeOffsetInfo for the waiting Single, after clearing
 * handlers for that response type so only one response is taken. Any exception while computing the
 * offset goes to the Single as an error.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import io.reactivex.SingleEmitter

import java.util.TimeZone

internal class ServerTimeResponseHandler<T : IMessage>(private val owner: ServerTimeOnSubscribe,
                                                       private val networkManager: NCNetworkManager,
                                                       private val subscriber: SingleEmitter<ServerTimeOffsetInfo>)
    : IEventHandler<ConvertedServerTimeResponse> {

    override fun onEvent(responseMessage: ConvertedServerTimeResponse) {
        networkManager.clearMessageHandlers(ConvertedServerTimeResponse::class.java)
        try {

            // The zone name is passed on only when the owner's feature config enables server time
            // zones; otherwise it is an empty string.
            val formattedString = when (owner.service.repository.featureConfig.isServerTimeZoneEnabled) {
                true -> responseMessage.data.formattedString.orEmpty()
                else -> ""
            }
            val currentTimestamp = System.currentTimeMillis()
            // The server timestamp is in seconds, so it is scaled to milliseconds before being
            // subtracted from the local clock.
            val timeDiff = currentTimestamp - (1000L * responseMessage.data.timestamp)
            val zoneDiff = TimeZone.getDefault().getOffset(currentTimestamp) - (1000L * responseMessage.data.offsetInSeconds)

            // Example: local now 1,000,005,000 ms and server timestamp 1,000,000 s give timeDiff
            // 5,000. Local offset 3,600,000 ms and server offset 7,200 s give zoneDiff -3,600,000,
            // so the result is -3,595,000.
            val info = ServerTimeOffsetInfo(
                offsetFromCurrentTimezone = timeDiff + zoneDiff,
                serverTimeZone = formattedString,
                serverTimestamp = responseMessage.data.timestamp * 1000
            )
            Logger.d("Timezone", "now: $currentTimestamp timeDiff:$timeDiff zoneDiff:$zoneDiff : timestampe:${responseMessage.data.timestamp} offsetInSeconds:${responseMessage.data.offsetInSeconds}")
            Logger.d("Timezone", "result: ${info.offsetFromCurrentTimezone}")
            if (!subscriber.isDisposed) {
                subscriber.onSuccess(info)
            }
        } catch (e: Exception) {
            if (!subscriber.isDisposed) {
                subscriber.onError(e)
            }
        }
    }
}
