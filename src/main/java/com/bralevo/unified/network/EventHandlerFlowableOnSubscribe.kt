/*
 * Turns the network manager's callback-style event handlers into a Flowable. Every subscription
 * makes its own handler, which emits each received message of the given response class. The
 * handler is registered with the manager, and that same handler is removed when the subscription
 * is disposed. The code here never calls onComplete or onError, so a subscription ends only by
 * disposal.
 */
package com.bralevo.unified.network

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.ResponseMessage
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable

internal class EventHandlerFlowableOnSubscribe<R : ResponseMessage>(private val manager: NCNetworkManagerImpl, private val responseClass: Class<R>
) : FlowableOnSubscribe<R> {

    override fun subscribe(emitter: FlowableEmitter<R>) {
        val handler: IEventHandler<R> = object: IEventHandler<R> {
            override fun onEvent(message: R) {
                emitter.onNext(message)
            }
        }
        // The disposable is set before registering, so a subscriber that cancels early still
        // triggers removeHandler for this exact handler instance.
        emitter.setDisposable(object : Disposable {
            // Set only by dispose and read by isDisposed; nothing resets it.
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
