/*
 * Exchanges newline-delimited JSON messages with a host over TCP, optionally with SSL. Incoming
 * UTF-8 lines are each handed to a SocketWorker for decoding and also passed raw to string
 * listeners on the reading thread. Responses given to fireEvent are dispatched to the event
 * manager and the jackpot handler, either on the game thread executor if one is set or on the
 * connector's single-thread pool. Outgoing requests pass the optional interceptor on the caller's
 * thread, then are serialized and written on that same pool.
 */
package com.bralevo.unified.network

import com.bralevo.core.client.api.ErrorEvent
import com.bralevo.core.client.socket.IDecoder
import com.bralevo.core.client.socket.IEventDispatcherCallback
import com.bralevo.core.client.socket.IFramer
import com.bralevo.core.client.socket.SocketWorker
import com.bralevo.core.client.socket.json.LineDelimiterFramerDecoder
import com.bralevo.core.client.socket.json.StringDecoder
import com.bralevo.core.messages.api.IMessage
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer
import com.bralevo.gateway.protocols.json.GsonMessageSerializer
import com.bralevo.unified.network.message.JackpotMessageHandler
import com.bralevo.unified.utils.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLContext

class NCJsonSocketConnector : NCAbstractSocketConnector {

    private val name: String
    /**
     * One worker thread carries every send, so requests reach the socket in the order they were
     * queued; it also runs event dispatch when no game thread executor is set.
     */
    private val threadPool = Executors.newSingleThreadExecutor()
    /**
     * Listeners are kept in a copy-on-write list that is read on the reader thread, so adding or
     * removing while lines arrive is safe.
     */
    private val messageListeners = CopyOnWriteArrayList<NCNetworkManager.MessageListener>()
    private val jackpotMessageHandler = JackpotMessageHandler()

    /**
     * Called synchronously by write before the message is queued.
     */
    private var requestInterceptor: NCNetworkManager.RequestInterceptor? = null
    private var mGameThreadExecutor: NCNetworkManager.GameThreadExecutor? = null


    private val eventManager:NCEventManagerImpl = NCEventManagerImpl()

    /**
     * Each constructor prefixes the name with the class's simple name, so "lobby" becomes
     * "NCJsonSocketConnector.lobby".
     */
    constructor(name: String, hostAddress: InetAddress?, port: Int) : super(hostAddress, port) {
        this.name = "$LOG_TAG.$name"
    }

    constructor(name: String, hostAddress: InetAddress?, port: Int, sslContext: SSLContext?)
            : super(hostAddress, port, sslContext) {
        this.name = "$LOG_TAG.$name"
    }

    constructor(name: String, executor: ExecutorService, host: InetAddress?, port: Int, sslContext: SSLContext?)
            : super(executor, host, port, sslContext) {
        this.name = "$LOG_TAG.$name"
    }



    override fun initializeFramer(executor: ExecutorService): IFramer {
        val typeResolver = resolver
        val deserializer = GsonMessageDeserializer(typeResolver)
        val decoder = StringDecoder()

        return object : LineDelimiterFramerDecoder(executor, decoder, deserializer) {
            override fun frame(inputStream: InputStream, callback: IEventDispatcherCallback): Boolean {
                // readLine strips any of \n, \r or \r\n, so each line passed on carries no line
                // ending.
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))

                try {
                    while (true) {

                            var s = reader.readLine()
                            if(s == null) break
                            // Decoding runs on the executor so parsing never stalls reading, but
                            // listeners run here, so a slow listener delays the next read.
                            executor.execute(SocketWorker(s.toByteArray(), deserializer, decoder, callback))
                            this@NCJsonSocketConnector.fireStringMessage(s)

                    }

                    // End of stream closes the reader and returns false; a read failure escapes as
                    // a RuntimeException wrapping the IOException.
                    reader.close()
                    return false
                } catch (e: IOException) {
                    throw RuntimeException("Failed to read message from stream ", e)
                }
            }
        }
    }

    /**
     * Listeners are called in registration order; an exception from one propagates into the
     * framer's read loop and stops reading.
     */
    internal fun fireStringMessage(message: String) {
        Logger.v(message)
        for (listener in messageListeners) {
            listener.onMessage(message)
        }
    }

    fun addMessageListener(listener: NCNetworkManager.MessageListener) {
        messageListeners.add(listener)
    }

    fun removeMessageListener(listener: NCNetworkManager.MessageListener?) {
        messageListeners.remove(listener)
    }

    /**
     * Returns before any bytes are written; a failure in the parent write happens on the pool
     * thread, not here.
     */
    override fun <T : RequestMessage> write(message: T) {
        if (requestInterceptor != null) {
            requestInterceptor!!.interceptRequest(message)
        }
       threadPool.execute {

            Logger.d("sent ------> $message")
            super@NCJsonSocketConnector.write(message)
        }

    }

    /**
     * The event manager receives a jackpot message before the jackpot handler processes it,
     * because both steps share one task.
     */
    override fun fireEvent(message: ResponseMessage) {
        val fireEventTask = Runnable {

            Logger.d("received <-- $message")
            eventManager.dispatchEvent(message as IMessage)
            if (jackpotMessageHandler.isJackpotMessage(message)) {
                jackpotMessageHandler.handleResponse(message)
            }
        }
        if (mGameThreadExecutor == null)
            threadPool.execute(fireEventTask)
        else
            mGameThreadExecutor!!.onNetworkEvent(fireEventTask)
    }

    fun fireLatestJackpots() {
        jackpotMessageHandler.dispatchEventIfNeed(eventManager)
    }

    override fun getEventManager(): NCEventManagerImpl {
        return eventManager
    }

    fun setRequestInterceptor(requestInterceptor: NCNetworkManager.RequestInterceptor?) {
        this.requestInterceptor = requestInterceptor
    }

    fun setGameThreadExecutor(gameThreadExecutor: NCNetworkManager.GameThreadExecutor?) {
        this.mGameThreadExecutor = gameThreadExecutor
    }

    /**
     * Serializes the object, appends CRLF, writes and flushes. A null socket throws
     * NullPointerException and an unconnected one ConnectException, both to the caller.
     */
    @Throws(Exception::class)
    override fun write(socket: Socket?, message: Any) {

        if (!socket!!.isConnected) throw ConnectException("Socket is closed")
        val bytes = convertToBytes(message)
        socket.getOutputStream().write(bytes, 0, bytes.size)
        socket.getOutputStream().flush()
    }

    /**
     * trimIndent drops the wrapper's blank first and last lines and the common indent, so "ping"
     * becomes "ping\n" and a single-line message also loses its own leading spaces.
     */
    fun writeMsg(message: String) {

        threadPool.execute {
            Logger.v("write $message")
            write(socket, ("\n     " +  message +  "\n\n     ").trimIndent())
        }
    }

    /**
     * Failures are not thrown: they become an ErrorEvent passed to fireEvent, so they reach
     * handlers on the event thread.
     */
    @Throws(Throwable::class)
    fun write(socket: Socket, message: String) {

        try {
            if (!socket.isConnected) throw ConnectException("Socket is closed")
            val msgBytes = message.toByteArray()
            socket.getOutputStream().write(message.toByteArray(),0,msgBytes.size)
            socket.getOutputStream().flush()
        }catch (e:Exception) {
            fireEvent(ErrorEvent("SocketConnector: Failed to send message: $message", e) as ResponseMessage)
        }
    }

    @Throws(Exception::class)
    private fun convertToBytes(message: Any): ByteArray {
        val strResult = serializer.serialize(message) as String
        val strMsg = "$strResult$JSON_MESSAGE_DELIMETER";
        Logger.d("JSON Encoded: $strMsg")

        return strMsg.toByteArray()
    }

    override fun toString(): String {
        // With SSL a connector named lobby prints "NCJsonSocketConnector.lobby TCP JSON SSL @
        // host:port"; without it the slot is empty.
        return "$name TCP JSON ${if (sslContext == null) "" else "SSL"} @ $hostAddress:$port"
    }

    companion object {

        private val JSON_MESSAGE_DELIMETER = "\r\n"
        private val LOG_TAG = NCJsonSocketConnector::class.java.simpleName

        private val serializer: IMessageSerializer = GsonMessageSerializer.getInstance()
        private val decoder: IDecoder = StringDecoder()
    }

}
