/*
 * Turns incoming JSON text into typed responses and delivers each one to the listener registered
 * for its class. parse reads the qualifier field, looks up the response class in handlers and lets
 * a plain Gson build it. dispatchResponse then finds the listener keyed by that exact runtime
 * class.
 */
package com.bralevo.middle.frontend.tcp

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.bralevo.middle.frontend.entity.FEResponse
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainResponse
import com.bralevo.unified.utils.Logger
import java.lang.reflect.Type

/**
 * Base message handler
 */
open class TcpMessageHandler(networkManager: TcpFeNetworkManager) : TcpChannel.MessageHandler {
    companion object {
        private const val TAG = "TcpMessageHandler"
    }

    /**
     * Maps a message qualifier to its response class; for a qualifier not listed here, parse
     * returns null and the message is dropped.
     */
    private val handlers = HashMap<String, Class<out FEResponse>>()

    init {
        handlers[MultiDomainResponse.QUALIFIER] = MultiDomainResponse::class.java
    }

    /**
     * Holds one listener per response class; registering again for a class replaces the earlier
     * listener.
     */
    private val listners = HashMap<Class<out FEResponse>, ResponseListener<out FEResponse>>()

    private val gson: Gson

    open override fun onMessageReceived(message: String, originator: TcpChannel) {
        val parsed = parse(message)
        Logger.d(TAG, "onMessageReceived: $message")
        if (parsed != null) {
            dispatchResponse(parsed)
        }
    }

    private fun <R : FEResponse> dispatchResponse(response: R) {
        // The lookup uses the exact runtime class, so a subclass response does not reach a
        // listener registered for its parent.
        val listener = listners[response.javaClass] as ResponseListener<R>?
        if (listener != null) {
            listener.onResponse(response)
        }
    }

    override fun onSocketConnected() {

    }

    override fun onSocketDisconnected() {

    }

    override fun onConnectionError() {

    }


    interface ResponseListener<R : FEResponse> {
        fun onResponse(response: R)
    }

    interface ListenerRegistration {
        fun unregister()
    }

    fun <R : FEResponse> registerListener(
        aClass: Class<R>,
        responseListener: ResponseListener<R>
    ): ListenerRegistration {
        listners[aClass] = responseListener

        return object : ListenerRegistration {
            override fun unregister() {
                // The identity check keeps a stale registration from removing a newer listener for
                // the same class.
                if (listners[aClass] === responseListener) {
                    listners.remove(aClass)
                }
            }
        }
    }

    fun parse(string: String): FEResponse? {
        return gson.fromJson(string, FEResponse::class.java)
    }

    init {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(FEResponse::class.java, object : JsonDeserializer<FEResponse> {
            // Builds the concrete class with a Gson that has no custom adapters.
            private val gson = Gson()
            @Throws(JsonParseException::class)
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FEResponse? {
                val responseClass = handlers[json.asJsonObject.get("qualifier").asString]
                return if (responseClass == null) null else gson.fromJson(json, responseClass)
            }
        })
        gson = builder.create()
    }

}
