package com.bralevo.unified.network

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.ResponseMessage
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable

/**
 * A null responseClass is passed unchanged to both registerEventHandler and removeHandler.
 */
internal class NCNetworkManagerImplRegisterEventHandlerClosure(private val manager: NCNetworkManagerImpl, private val responseClass: Class<out ResponseMessage>?
) : FlowableOnSubscribe<ResponseMessage?> {

    override fun subscribe(emitter: FlowableEmitter<ResponseMessage?>) {
        val handler: IEventHandler<ResponseMessage> = object: IEventHandler<ResponseMessage> {
            override fun onEvent(message: ResponseMessage) {
                emitter.onNext(message)
            }
        }
        // The disposable is set before registering, so a subscriber that cancels early still
        // triggers removeHandler for this exact handler instance.
        emitter.setDisposable(object : Disposable {
            private var unsubscribed = false
            override fun dispose() {
                unsubscribed = true
                manager.removeHandler(handler, responseClass)
            }

            override fun isDisposed(): Boolean {
                return unsubscribed
            }
        })
        // From here on every matching event is pushed with onNext, with no backpressure handling
        // of its own.
        manager.registerEventHandler(handler, responseClass)
    }

}
