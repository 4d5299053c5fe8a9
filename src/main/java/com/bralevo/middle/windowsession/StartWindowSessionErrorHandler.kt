/*
 * Handles the error response of a start-window-session request. It first removes the handlers
 * registered for this error response class from the network manager, then fails the waiting
 * emitter with a WindowSessionException whose message is the response data's string form.
 */
package com.bralevo.middle.windowsession

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionErrorResponse
import com.bralevo.unified.network.NCNetworkManager
import io.reactivex.SingleEmitter

/**
 * Error branch of the start-window-session request; fails the pending Single with the response
 * data as the message.
 */
internal class StartWindowSessionErrorHandler(private val networkManager: NCNetworkManager,
                                                             private val singleSubscriber: SingleEmitter<*>
) : IEventHandler<UMSGW_StartWindowSessionErrorResponse> {

    override fun onEvent(response: UMSGW_StartWindowSessionErrorResponse) {
        // Handlers are cleared before the emitter is signalled, so a second error response cannot
        // reach an emitter that has already terminated.
        networkManager.clearMessageHandlers(UMSGW_StartWindowSessionErrorResponse::class.java)
        // clearMessageHandlers is keyed by response class, so every handler registered for this
        // error type is removed, not only this one.
        singleSubscriber.onError(WindowSessionService.WindowSessionException(response.data.toString()))
    }
}
