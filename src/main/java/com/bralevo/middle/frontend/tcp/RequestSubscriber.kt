/*
 * Sends one request and resolves a Single with the next response of the given class.
 */
package com.bralevo.middle.frontend.tcp

import com.bralevo.middle.frontend.entity.BaseRequest
import com.bralevo.middle.frontend.entity.FEResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class RequestSubscriber<R : FEResponse>(private val manager: TcpFeNetworkManager,
                                        private val responseClass: Class<R>,
                                        private val request: BaseRequest) : SingleOnSubscribe<R> {

    /**
     * Kept so ResponseSubscriber can unregister this listener after the response arrives.
     */
    internal var listenerRegistration: TcpMessageHandler.ListenerRegistration? = null

    override fun subscribe(singleSubscriber: SingleEmitter<R>) {
        // Registered before the write so that an immediate reply still finds its listener; the
        // connect step has already set both manager fields.
        listenerRegistration = manager.tcpMessageHandler!!
                .registerListener(responseClass, ResponseSubscriber(this, singleSubscriber))
        manager.tcpChannel!!.write(manager.gson.toJson(request))
    }
}
