/*
 * Bridges a handler callback to the Single: the first response unregisters the listener and then
 * emits success, so each request gets one result.
 */
package com.bralevo.middle.frontend.tcp

import com.bralevo.middle.frontend.entity.FEResponse
import io.reactivex.SingleEmitter

class ResponseSubscriber<R : FEResponse> internal constructor(private val requestSubscriber: RequestSubscriber<R>, private val singleSubscriber: SingleEmitter<R>) : TcpMessageHandler.ResponseListener<R> {

    override fun onResponse(response: R) {
        requestSubscriber.listenerRegistration!!.unregister()
        singleSubscriber.onSuccess(response)
    }
}
