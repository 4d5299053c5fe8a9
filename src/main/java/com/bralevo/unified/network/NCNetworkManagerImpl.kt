/*
 * Adapts a JSON socket connector to the NCNetworkManager contract, leaving subclasses to supply
 * the server host name and the connectivity check. Classes passed to the IMessage
 * registerEventHandler overload are recorded in a map so that clearAllHandlers can later
 * unregister every one of them. The first connect with network available resolves the host and
 * writes it into the connector by reflection before handing off to the base connect. apiCall wraps
 * one request into a Single: it registers response, error-response and generic-error handlers,
 * then sends. Whichever handler fires first ends the Single and removes all three handlers, and
 * cancellation removes them too.
 */
package com.bralevo.unified.network

import android.content.Context

import com.bralevo.core.client.api.ErrorEvent
import com.bralevo.core.client.api.IConnector
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.client.api.IServiceFactory
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager
import com.bralevo.core.messages.api.IMessage
import com.bralevo.core.messages.api.Message
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.unified.utils.Logger

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Connector calls go through getConnector() rather than the constructor field, so a subclass that
 * overrides it changes which connector every method below uses.
 */
abstract class NCNetworkManagerImpl(private val context: Context, private val connector: NCJsonSocketConnector) : DynamicProxyNetworkManager(connector), NCNetworkManager {
    /**
     * Notified at the end of clearAllHandlers, after all recorded classes are gone. It stays null
     * until setClearHandlersListener is called.
     */
    private var clearHandlersListener: NCNetworkManager.ClearHandlersListener? = null

    // Registered response classes; the map values are only a placeholder
    private val handlers = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Host name that connect resolves, only while the connector has no host address yet.
     */
    protected abstract fun getServerAddress(): String
    override fun getConnector(): NCJsonSocketConnector {
        return connector
    }

    /**
     * Registers with the base class only: the class is neither added to the resolver nor recorded
     * in handlers, so clearAllHandlers does not unregister it.
     */
    fun <T : ResponseMessage> registerEventHandlerForLobby(handler: IEventHandler<T>, responseClass: Class<T>) {
        super.registerEventHandler(handler, responseClass)
    }

    /**
     * Registers the handler in the base class, then adds the class to the connector's resolver.
     * Any resolver exception becomes a RuntimeException without the original cause, and the class
     * is then not recorded in handlers.
     */
    override fun <T : IMessage> registerEventHandler(handler: IEventHandler<T>, responseClass: Class<T>) {
        super.registerEventHandler(handler, responseClass)
        try {
            getConnector().resolver.addType(responseClass as Class<out Message>)
        } catch (e: Exception) {
            throw RuntimeException("Failed to resolve type $responseClass")
        }

        // Only the key matters here. Every entry shares the same companion placeholder object.
        handlers[responseClass] = value
    }

    override fun <T : IMessage> clearMessageHandlers(responseClass: Class<T>) {
        super.clearMessageHandlers(responseClass)
        handlers.remove(responseClass)
    }

    @Suppress("UNCHECKED_CAST")
    override fun clearAllHandlers() {
        // ConcurrentHashMap iterators are weakly consistent, so clearMessageHandlers can remove
        // keys during this loop without a ConcurrentModificationException.
        for (handler in handlers.keys) {
            val anyHandler = handler as Class<IMessage>
            clearMessageHandlers(anyHandler)
        }
        // Also drops keys that another thread added while the loop was running.
        handlers.clear()
        clearHandlersListener?.onAllHandlersCleared()
    }

    override fun hasConnection(): Boolean {
        return hasConnection(context)
    }

    protected abstract fun hasConnection(context: Context): Boolean

    /**
     * Goes straight to the connector's event manager. The class stays in handlers, so a later
     * clearAllHandlers still clears it.
     */
    override fun <R : ResponseMessage> removeHandler(handler: IEventHandler<R>, aClass: Class<R>) {
        getConnector().eventManager.removeEventHandler(handler, aClass)
    }

    override fun connect() {
        // Resolution only happens once. After a host address is set, later connects, including
        // reconnect, keep using it.
        if (getConnector().hostAddress == null && hasConnection(context)) {
            var addr: InetAddress? = null
            try {
                // A lookup failure is only logged: addr stays null and null is written into the
                // field.
                addr = InetAddress.getByName(getServerAddress())
            } catch (e: UnknownHostException) {
                Logger.e(e)
            }

            // The connector's host address is final, so it is set via reflection
            changePrivateFinalField(getConnector(), NCAbstractSocketConnector::class.java, "hostAddress", addr)
        }
        // Runs in every case, even when there was no connection or the host could not be resolved.
        super.connect()
    }

    override fun createServiceFactory(connector: IConnector): IServiceFactory {
        return PongForwardingServiceFactory(this, connector)
    }

    override fun addMessageListener(listener: NCNetworkManager.MessageListener) {
        getConnector().addMessageListener(listener)
    }

    override fun removeMessageListener(listener: NCNetworkManager.MessageListener) {
        getConnector().removeMessageListener(listener)
    }

    override fun setRequestInterceptor(interceptRequest: ((request: RequestMessage) -> Unit)?) {
        // The function is wrapped even when it is null, so the connector always receives an
        // interceptor object.
        setRequestInterceptor(FunctionRequestInterceptor(interceptRequest))
    }

    private fun setRequestInterceptor(requestInterceptor: NCNetworkManager.RequestInterceptor) {
        getConnector().setRequestInterceptor(requestInterceptor)
    }

    private fun setGameThreadExecutor(gameThreadExecutor: NCNetworkManager.GameThreadExecutor) {
        getConnector().setGameThreadExecutor(gameThreadExecutor)
    }

    override fun setGameThreadExecutor(onNetworkEvent: ((runnable: Runnable) -> Unit)?) {
        // Unlike the request interceptor, null clears the connector's executor instead of being
        // wrapped.
        when {
            onNetworkEvent == null -> getConnector().setGameThreadExecutor(null)
            else -> setGameThreadExecutor(FunctionGameThreadExecutor(onNetworkEvent))
        }
    }

    override fun setClearHandlersListener(clearHandlersListener: NCNetworkManager.ClearHandlersListener) {
        this.clearHandlersListener = clearHandlersListener
    }

    override fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(responseClass: Class<R>?,
                                                                                errorResponseClass: Class<ErrorResponse>?,
                                                                                networkCall: NCNetworkManager.NetworkCall): Single<R> {
        // Overloads without a flag pass false, so generic ErrorEvents never end the Single.
        return apiCall(responseClass, errorResponseClass, networkCall, false)
    }

    override fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(responseClass: Class<R>?,
                                                                                errorResponseClass: Class<ErrorResponse>?,
                                                                                networkCall: (networkManager: NCNetworkManager) -> Unit): Single<R> {
        return apiCall(responseClass, errorResponseClass, networkCall, false)
    }

    override fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(responseClass: Class<R>?,
                                                                                errorResponseClass: Class<ErrorResponse>?,
                                                                                networkCall: (networkManager: NCNetworkManager) -> Unit,
                                                                                handleGenericError: Boolean): Single<R> {
        // Adapts the lambda to NetworkCall so that every overload reaches the same implementation.
        return apiCall(responseClass, errorResponseClass, object : NCNetworkManager.NetworkCall {
            override fun doNetworkCall(networkManager: NCNetworkManager) {
                networkCall.invoke(networkManager)
            }
        }, handleGenericError)
    }

    /**
     * The Single subscribes on the io scheduler and fails with a TimeoutException after 10
     * seconds. If responseClass is null, it can never succeed and ends only by an error or that
     * timeout.
     */
    override fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(responseClass: Class<R>?,
                                                                                errorResponseClass: Class<ErrorResponse>?,
                                                                                networkCall: NCNetworkManager.NetworkCall,
                                                                                handleGenericError: Boolean): Single<R> {
        return Single.create(object : SingleOnSubscribe<R> {
            // Kept as fields of the subscribe object so each handler can reach and remove the
            // other two.
            var responseHandler: IEventHandler<R>? = null
            var errorResponseHandler: IEventHandler<ErrorResponse>? = null
            var genericErrorHandler: IEventHandler<ErrorEvent>? = null

            override fun subscribe(singleSubscriber: SingleEmitter<R>) {
                if (responseClass != null) {
                    responseHandler = object : IEventHandler<R> {
                        override fun onEvent(response: R) {
                            // After disposal, for example once the timeout fired, the late event
                            // is not emitted, but the handlers are still removed.
                            if (!singleSubscriber.isDisposed) {
                                singleSubscriber.onSuccess(response)
                            }
                            removeHandler(this, responseClass)
                            if (errorResponseClass != null) {
                                removeHandler(errorResponseHandler!!, errorResponseClass)
                            }
                            if (genericErrorHandler != null) {
                                removeHandler(genericErrorHandler!!, ErrorEvent::class.java)
                            }
                        }
                    }
                    // This goes through the overriding registerEventHandler, so responseClass is
                    // also added to the resolver and recorded in handlers.
                    registerEventHandler(responseHandler!!, responseClass)
                }

                if (errorResponseClass != null) {
                    errorResponseHandler = object : IEventHandler<ErrorResponse> {
                        override fun onEvent(errorResponse: ErrorResponse) {
                            if (!singleSubscriber.isDisposed) {
                                singleSubscriber.onError(Exception(errorResponse.toString()))
                            }
                            if (responseHandler != null) {
                                removeHandler(responseHandler!!, responseClass!!)
                            }
                            removeHandler(this, errorResponseClass)
                            if (genericErrorHandler != null) {
                                removeHandler(genericErrorHandler!!, ErrorEvent::class.java)
                            }
                        }
                    }
                    registerEventHandler(errorResponseHandler!!, errorResponseClass)
                }

                if (handleGenericError) {
                    genericErrorHandler = object : IEventHandler<ErrorEvent> {
                        override fun onEvent(errorEvent: ErrorEvent) {
                            // A send failure triggers reconnect and returns without emitting or
                            // removing handlers. A response can still arrive after the reconnect,
                            // or else the 10-second timeout ends the Single.
                            if (errorEvent.message != null && errorEvent.message!!.startsWith(FAILED_TO_SEND_ERROR_MESSAGE)) {
                                reconnect()
                                return
                            }

                            // Same path for the prefixes in ERROR_MESSAGE_TO_SKIP, such as a
                            // received message that could not be deserialized.
                            if (isErrorMessageToSkip(errorEvent.message)) {
                                reconnect()
                                return
                            }
                            if (!singleSubscriber.isDisposed) {
                                if (errorEvent.cause != null) {
                                    // The innermost cause's message is used. For example, an
                                    // IOException wrapped in a RuntimeException reports the
                                    // IOException's message.
                                    singleSubscriber.onError(Exception(findRootCause(errorEvent.cause!!).message))
                                } else {
                                    singleSubscriber.onError(Exception(errorEvent.message))
                                }
                            }
                            if (responseHandler != null) {
                                removeHandler(responseHandler!!, responseClass!!)
                            }
                            removeHandler(this, ErrorEvent::class.java)
                            if (errorResponseHandler != null) {
                                removeHandler(errorResponseHandler!!, errorResponseClass!!)
                            }
                        }
                    }
                    registerEventHandler(genericErrorHandler!!, ErrorEvent::class.java)
                }

                // Runs when the subscriber disposes, including through the timeout operator, so
                // the handlers do not outlive the call.
                singleSubscriber.setCancellable {
                    responseHandler?.let { removeHandler(it, responseClass!!) }
                    errorResponseHandler?.let { removeHandler(it, errorResponseClass!!) }
                    genericErrorHandler?.let { removeHandler(it, ErrorEvent::class.java) }
                }

                // Called only after every handler is registered, so a reply that arrives
                // immediately is not missed. It runs on an io thread.
                networkCall.doNetworkCall(this@NCNetworkManagerImpl)
            }
        })
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .doOnError { throwable -> Logger.e(throwable) }
    }

    /**
     * Prefix match, so text after the known prefix may vary. A null message is never skipped.
     */
    internal fun isErrorMessageToSkip(errorMessage: String?): Boolean {
        errorMessage ?: return false

        for (errorMessageToSkip in ERROR_MESSAGE_TO_SKIP) {
            if (errorMessage.startsWith(errorMessageToSkip)) {
                return true
            }
        }
        return false
    }

    override fun <R : ResponseMessage> registerEventHandler(responseClass: Class<R>): Observable<R> {
        // BUFFER queues every event until the observer consumes it, so none are dropped under
        // load.
        return Flowable.create(EventHandlerFlowableOnSubscribe(this, responseClass),
                BackpressureStrategy.BUFFER).toObservable()
    }

    override fun sendMessage(requestMessage: RequestMessage): Completable {
        // Nothing is written until the Completable is subscribed. The write then runs on an io
        // thread, and a thrown exception becomes onError.
        return Completable.fromAction { getConnector().write(requestMessage) }.subscribeOn(Schedulers.io())
    }

    /**
     * connect skips resolution when a host address is already set, so this reuses the address from
     * the first connect.
     */
    internal fun reconnect() {
        disconnect()
        connect()
    }

    companion object {
        /**
         * Compared with startsWith against ErrorEvent messages in the generic error handler.
         */
        private const val FAILED_TO_SEND_ERROR_MESSAGE = "SocketConnector: Failed to send message"

        private val ERROR_MESSAGE_TO_SKIP = arrayOf("SocketConnector: Failed to deserialize received message")

        /**
         * Shared placeholder stored as the value for every key in handlers.
         */
        private val value = Any()

        internal fun findRootCause(throwable: Throwable): Throwable {
            // Follows getCause until it returns null. For A caused by B caused by C, it returns C.
            return if (throwable.cause != null) findRootCause(throwable.cause!!) else throwable
        }

        private fun changePrivateFinalField(`object`: Any, objectClass: Class<*>, fieldName: String,
                                            newValue: Any?) {
            try {
                // getDeclaredField looks only in objectClass itself, which is why connect passes
                // the class that declares hostAddress rather than the connector's runtime class.
                val field = objectClass.getDeclaredField(fieldName)
                field.isAccessible = true
                field.set(`object`, newValue)
            } catch (e: Exception) {
                Logger.e("NetworkManager",
                        "Error occurred while changing private  final field '$fieldName' in class ${objectClass.simpleName}")
                Logger.e(e)
            }
        }
    }
}
