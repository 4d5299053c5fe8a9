/*
 * Declares the network manager contract in RxJava types: sendMessage yields a Completable,
 * registerEventHandler streams responses of one class as an Observable, and apiCall pairs a
 * request with its reply as a Single. The nested callback interfaces are the hooks
 * NCJsonSocketConnector uses for interception, event threading and raw line delivery.
 */
package com.bralevo.unified.network

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.core.messages.api.ResponseMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface NCNetworkManager : INetworkManager {

    fun setGameThreadExecutor(executor: ((Runnable) -> Unit)?)

    fun setRequestInterceptor(requestInterceptor: ((RequestMessage) -> Unit)?)

    fun setClearHandlersListener(clearHandlersListener: ClearHandlersListener)

    fun sendMessage(entry: RequestMessage) : Completable

    fun <R : ResponseMessage> registerEventHandler(responseClazz: Class<R>): Observable<R>

    fun <R : ResponseMessage> removeHandler(observer: IEventHandler<R>, responseClazz: Class<R>)

    fun clearAllHandlers()

    fun hasConnection(): Boolean

    /**
     * Four overloads: the request is given as a lambda or as a NetworkCall, each with or without
     * handleGenericError.
     */
    fun <R : ResponseMessage, ErrorResponse : ResponseMessage>  apiCall(
        responseClass: Class<R>?,
        errorResponseClass: Class<ErrorResponse>?,
        networkCall: (networkManager: NCNetworkManager) -> Unit,
    ): Single<R>

    fun <R : ResponseMessage, ErrorResponse : ResponseMessage>  apiCall(
        responseClass: Class<R>?,
        errorResponseClass: Class<ErrorResponse>?,
        networkCall: (networkManager: NCNetworkManager) -> Unit,
        handleGenericError: Boolean,
    ): Single<R>

    fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(
        successResponseClass: Class<R>?,
        errorResponseClass: Class<ErrorResponse>?,
        networkCall: NetworkCall,
    ): Single<R>

    fun <R : ResponseMessage, ErrorResponse : ResponseMessage> apiCall(
        successResponseClass: Class<R>?,
        errorResponseClass: Class<ErrorResponse>?,
        networkCall: NetworkCall,
        handleGenericError: Boolean,
    ): Single<R>



    fun getConnector():NCJsonSocketConnector

    fun addMessageListener(listener: MessageListener)

    fun removeMessageListener(listener: MessageListener)


    interface NetworkCall {
        fun doNetworkCall(networkManager: NCNetworkManager)
    }

    /**
     * The exception message is the error response's toString.
     */
    class NetworkException(val errorResponse: ResponseMessage) : Exception(errorResponse.toString())

    interface ClearHandlersListener {
        fun onAllHandlersCleared()
    }

    /**
     * NCJsonSocketConnector.write calls this on the caller's thread before queuing the send.
     */
    interface RequestInterceptor {
        fun interceptRequest(message: RequestMessage)
    }

    /**
     * Receives each dispatch task from NCJsonSocketConnector.fireEvent and chooses the thread that
     * runs it.
     */
    interface GameThreadExecutor {
        fun onNetworkEvent(message: Runnable)
    }

    /**
     * Gets every raw inbound line, without its line ending, on the connector's reading thread.
     */
    interface MessageListener {
        fun onMessage(message: String)
    }



}
