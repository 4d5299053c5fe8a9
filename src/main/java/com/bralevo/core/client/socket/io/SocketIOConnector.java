/*
 * Connects to a Socket.IO server over http, or https when an SSL context is given, and exchanges
 * text messages with it. Outgoing RequestMessage objects are serialized to a string and sent.
 * Incoming string messages are deserialized, and ResponseMessage results go to the event manager.
 * The SocketIO instance calls back into this class through IOCallback, and those callbacks move
 * the state field: connect sets CONNECTING, onConnect sets OPEN, disconnect sets CLOSING and
 * onDisconnect sets CLOSED. connect must run before write or disconnect, because it creates the
 * socket they use.
 */
package com.bralevo.core.client.socket.io;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.InetAddress;
import java.net.MalformedURLException;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * The Socket.IO Connector
 */
public class SocketIOConnector implements IConnector, IOCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(SocketIOConnector.class);

    /**
     * Static, so every connector dispatches these same two event objects rather than new ones.
     */
    private static final ConnectEvent CONNECT_EVENT = new ConnectEvent();
    private static final DisconnectEvent DISCONNECT_EVENT = new DisconnectEvent();

    /**
     * Null until connect runs; each call to connect replaces it with a new instance.
     */
    private SocketIO socketIo;
    private State state = State.CLOSED;

    private final String url;
    private final SSLContext sslContext;
    private final ITypeResolver resolver;
    private final IEventManager eventManager;

    private final IMessageDeserializer deserializer;
    private final IMessageSerializer serializer;

    /**
     * Constructs connector
     * 
     * @param hostname Hostname of target
     * @param port port of target
     */
    public SocketIOConnector(String hostname, int port, SSLContext sslContext) {
        url = (sslContext != null ? "https://" : "http://") + hostname + ":" + port;

        this.sslContext = sslContext;

        // The deserializer is built on this same resolver instance, the one getResolver hands out,
        // so incoming parsing and callers of getResolver share it.
        this.resolver = new ClientTypeResolver();
        this.eventManager = new EventManager();

        deserializer = new GsonMessageDeserializer(resolver);
        serializer = GsonMessageSerializer.getInstance();
    }

    public SocketIOConnector(InetAddress host, int port) {
        // A null SSL context selects the plain http scheme in the main constructor.
        this(host, port, null);
    }

    public SocketIOConnector(InetAddress host, int port, SSLContext sslContext) {
        // getCanonicalHostName may do a reverse name lookup, and the URL uses the name it returns.
        this(host.getCanonicalHostName(), port, sslContext);
    }

    /**
     * Opens the Socket.IO connection to the configured url
     */
    public void connect() {
        try {
            if (sslContext != null) {
                // This is a static setter on SocketIO, so the factory is set on the class, not
                // only on this connector, before the instance is created.
                SocketIO.setDefaultSSLSocketFactory(sslContext);
            }
            socketIo = new SocketIO(url);
            // State is set before connect(this) so that an onConnect callback setting OPEN is not
            // overwritten afterwards by CONNECTING.
            state = State.CONNECTING;

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Trying to connect to url: " + url);
            }
            socketIo.connect(this);
        } catch (MalformedURLException e) {
            // State goes back to CLOSED, and the thrown exception carries only the URL, not the
            // original cause.
            state = State.CLOSED;
            throw new RuntimeException("Failed to connect with socketIO connector to " + url);
        }
    }

    public void write(RequestMessage content) {
        String requestText = null;
        try {
            // The serializer's result is cast to String. If serialization throws, the error is
            // logged and rethrown to the caller, and nothing is passed to send.
            requestText = ((String) serializer.serialize(content));
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Message sent --> " + content);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to serialize request message : {}", content);
            throw new RuntimeException("Failed to serialize request message : " + content, e);
        }
        // Sending happens outside the try, so a send failure is not reported as a serialization
        // failure.
        socketIo.send(requestText);
    }

    public void disconnect() {
        // CLOSING lasts until the onDisconnect callback sets CLOSED.
        state = State.CLOSING;
        socketIo.disconnect();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Connector disconnected: " + url);
        }
    }

    public State getState() {
        return state;
    }

    @Override
    public ITypeResolver getResolver() {
        return resolver;
    }

    @Override
    public IEventManager getEventManager() {
        return eventManager;
    }

    @Override
    public void onMessage(JSONObject json, IOAcknowledge ack) {
        // JSON-object messages are only logged at info level and otherwise dropped.
        LOGGER.info("SocketIO server received JSON '" + json + "', Ignore that");
    }

    @Override
    public void onMessage(String data, IOAcknowledge ack) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Message received <-- " + data);
        }
        try {

            // Only ResponseMessage results are dispatched; other results are ignored. A parse
            // failure is logged and swallowed, so the callback returns normally.
            Object response = deserializer.deserialize(data);
            if (response instanceof ResponseMessage) {
                eventManager.dispatchEvent((ResponseMessage) response);
            }
        } catch (Exception e) {

            LOGGER.error("Failed to deserialize response message : {}", data);
            e.printStackTrace();
        }

    }

    @Override
    public void onError(SocketIOException socketIOException) {
        LOGGER.error("An Error occured, {}", socketIOException);
    }

    @Override
    public void onDisconnect() {
        // State is updated before dispatching, so listeners calling getState see CLOSED; onConnect
        // follows the same order for OPEN.
        state = State.CLOSED;
        eventManager.dispatchEvent(DISCONNECT_EVENT);
    }

    @Override
    public void onConnect() {
        state = State.OPEN;
        eventManager.dispatchEvent(CONNECT_EVENT);
    }

    @Override
    public void on(String event, IOAcknowledge ack, Object... args) {
        // Named Socket.IO events are logged and ignored, and ack is never used.
        LOGGER.info("SocketIO server triggered event '" + event + "', Ignore that");
    }

    public String toString() {
        return "Socket.IO JSON " + (sslContext == null ? "" : "SSL") + " @ " + url;
    }
}
