/*
 * Success half of the forgotten-username handler pair. A success reply clears both reply types and
 * completes the Completable, with no payload read from the message.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.CompletableEmitter

internal class RestoreUsernameResponseHandler(private val networkManager: NCNetworkManager,
                                                    private val subscriber: CompletableEmitter) : IEventHandler<UMSGW_ForgotUsernameResponse> {

    override fun onEvent(message: UMSGW_ForgotUsernameResponse?) {
        // Both handlers are removed; the error handler would otherwise stay registered after a
        // successful reply.
        networkManager.clearMessageHandlers(UMSGW_ForgotUsernameResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_ForgotUsernameErrorResponse::class.java)

        // Unlike the error handler, this makes no isDisposed check, and the message itself is
        // never read, so a null message still completes.
        subscriber.onComplete()
    }

}
