/*
 * Success half of the push application registration handler pair. The first success reply
 * unregisters both reply types and completes the shared Single emitter with the registration info
 * it carries.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter

internal class RegisterPushApplicationResponseHandler(private val networkManager: NCNetworkManager,
                                                 private val emitter: SingleEmitter<RegisterPushApplicationInfo>) : IEventHandler<UMSGW_RegisterPushApplicationResponse> {

    override fun onEvent(message: UMSGW_RegisterPushApplicationResponse) {
        // Clears the error handler too, because only one of the two replies should ever finish
        // this request.
        networkManager.clearMessageHandlers(UMSGW_RegisterPushApplicationResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_RegisterPushApplicationErrorResponse::class.java)

        // A disposed emitter is skipped, so a reply that arrives after unsubscribe is dropped.
        if (!emitter.isDisposed) {
            // The registration info is passed on as it was received, and clearing always comes
            // first, whether or not the emitter is still live.
            emitter.onSuccess(message.data)
        }
    }

}
