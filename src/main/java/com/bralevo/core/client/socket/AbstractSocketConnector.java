package com.bralevo.core.client.socket;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for socket connectors: it owns the socket, a reader thread and event dispatch, and
 * subclasses supply the framing and the write format.
 */
public abstract class AbstractSocketConnector implements IConnector {

    /**
     * Sleep in milliseconds between polls when the framer finds no data.
     */
    private static final int FRAMER_TIMEOUT = 1;
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSocketConnector.class);
    private static final ConnectEvent CONNECT_EVENT = new ConnectEvent();
    private static final DisconnectEvent DISCONNECT_EVENT = new DisconnectEvent();

    /**
     * Shared by every instance built without an explicit executor; its threads are not daemons.
     */
    private static final ExecutorService defaultExecutor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    private Socket socket;
    private volatile IConnector.State state = State.CLOSED;
    /**
     * Volatile because disconnect() clears it on another thread to stop the reader loop.
     */
    private volatile boolean eventDispatcherThreadRunning = true;

    private final InetAddress hostAddress;
    private final int port;
    protected final SSLContext sslContext;
    private final ITypeResolver resolver;
    private final IEventManager eventManager;
    private final IFramer framer;



    public AbstractSocketConnector(ExecutorService executor, InetAddress hostAddress, int port, SSLContext sslContext) {
        this.hostAddress = hostAddress;
        this.port = port;
        this.sslContext = sslContext;

        this.resolver = new ClientTypeResolver();
        this.eventManager = new EventManager();

        // Called from the constructor, so a subclass's override runs before the subclass's own
        // fields are set.
        framer = initializeFramer(executor);
    }

    /**
     * @param hostAddress IP address of the host
     * @param port Port to connect to
     */
    public AbstractSocketConnector(InetAddress hostAddress, int port) {
        this(hostAddress, port, null);
    }

    /**
     * @param hostAddress IP address of the host
     * @param port Port to connect to
     * @param sslContext SSLContext we want to use
     */
    public AbstractSocketConnector(InetAddress hostAddress, int port, SSLContext sslContext) {
        this(defaultExecutor, hostAddress, port, sslContext);
    }

    @Override
    public IEventManager getEventManager() {
        return eventManager;
    }
    
    @Override
    public ITypeResolver getResolver() {
        return resolver;
    }

    /**
     * @return IP address of the host
     */
    public InetAddress getHostAddress() {
        return hostAddress;
    }

    /**
     * @return Port to connect to
     */
    public int getPort() {
        return port;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void connect() {
        state = State.CONNECTING;
        try {
            // Connection failures arrive as an ErrorEvent instead of an exception.
            InetSocketAddress socketAddress = new InetSocketAddress(getHostAddress(), port);
            if (sslContext != null) {
                SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socketAddress.getAddress(), port);
                sslSocket.setUseClientMode(true);
                socket = sslSocket;
            } else {
                socket = new Socket(socketAddress.getAddress(), port);
            }

            // Sockets built with an address and port are already connected; this covers factories
            // that return an unconnected socket.
            if (!socket.isConnected()) {
                socket.connect(socketAddress);
            }
            state = State.OPEN;

            // The reader thread starts before CONNECT_EVENT is fired, so responses can arrive
            // before listeners see the connect.
            startEventDispatcherThread();
            fireEvent(CONNECT_EVENT);
        } catch (IOException e) {
            state = State.CLOSED;
            fireEvent(new ErrorEvent("SocketConnector: Failed to connect", e));
        }
    }

    /**
     * Dispatches received data, decodes messages and send them to handlers
     */
    private void startEventDispatcherThread() {
        // Reset so that a reconnect after disconnect() starts a fresh reader loop.
        eventDispatcherThreadRunning = true;

        final IEventDispatcherCallback eventDispatcherCallback = createEventDispatcherCallback();

        /*
         * If we reconnected this thread will be rebuilt.
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (eventDispatcherThreadRunning) {

                        // getInputStream is called on every pass; a closed socket throws, which
                        // ends the loop with an ErrorEvent.
                        if (!framer.frame(socket.getInputStream(), eventDispatcherCallback)) {
                            try {
                                Thread.sleep(FRAMER_TIMEOUT);
                            } catch (InterruptedException e) {
                               e.printStackTrace();
                            }
                            //Nothing to read. Reset thread timeout
                        }
                    }
                } catch (Exception e) {
                    fireEvent(new ErrorEvent("SocketConnector: Event dispatcher thread exception", e));
                }
            }
        }, "OGP::ClientAPI::EventDispatcherThread").start();
    }

    private IEventDispatcherCallback createEventDispatcherCallback() {

        return new IEventDispatcherCallback() {

            @Override
            public void messageReceived(Object message) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Message received <-- " + message);
                }

                // Only ResponseMessage instances are dispatched; any other decoded object is
                // dropped after logging.
                if (message instanceof ResponseMessage) {
                    fireEvent((ResponseMessage) message);
                }
            }

            @Override
            public void onThrowabe(Throwable thr) {
                fireEvent(new ErrorEvent("SocketConnector: Failed to deserialize received message", thr));
            }

        };
    }

    @Override
    public void disconnect() {
        // Cleared first so the reader loop stops even if the socket was never opened.
        eventDispatcherThreadRunning = false;//Stops receive and deserialize thread
        state = State.CLOSED;

        // Nothing to do when not connected, and no DISCONNECT_EVENT is fired twice.
        if (socket == null || socket.isClosed()) {
            return;
        }

        try {

            socket.close();
            fireEvent(DISCONNECT_EVENT);
        } catch (IOException e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to disconnect", e));
        }
    }

    @Override
    public void write(RequestMessage request) {
        // A write before connect() reaches the subclass with a null socket; every failure is
        // reported as an ErrorEvent.
        try {
            write(socket, request);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Message sent ------> " + request);
            }
        } catch (Exception e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to send message: " + request, e));
        }
    }

    /**
     * Fires {@link ResponseMessage} throw all registered connectorListeners
     * Can be override when some processing is required before firing
     *
     * @param msg {@link ResponseMessage} to be fired
     */
    protected void fireEvent(ResponseMessage msg) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Connector " + this + " fire event: " + msg);
        }
        eventManager.dispatchEvent(msg);
    }

    

    /**
     * Need to initialize and return {@link IFramer} implementation
     *
     * @return An implementation of {@link IFramer} the connector will use to parse incoming messages
     */
    protected abstract IFramer initializeFramer(ExecutorService executor);

    /**
     * Called when client sends a message. Needs to write the message to the open connection
     *
     * @param socket incoming message from client
     * @param msg incoming message from client
     */
    protected abstract void write(Socket socket, Object msg) throws Exception;

}
