/*
 * Connect, disconnect and onLineDropped are synchronized on the connector, so state, socket and
 * the current reader change together. state and lineDropped are volatile for readers outside the
 * lock. connect opens a plain or TLS socket, starts a new reader on it and only then fires
 * ConnectEvent. One framer, made in the constructor, serves every reader of this connector.
 * Failures of connect, close and write are dispatched as events rather than thrown.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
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

/**
 * Base of the lobby's gateway connector: it owns the socket and its reader thread
 * ({@link NCEventDispatcherThread}) and hands every received response to the event manager;
 * subclasses give the framing and the write format. The host may be set again before a connect
 * (the network manager resolves it then). A failed connect fires an {@link OgwConnectionFailure};
 * a line that drops under the reader fires a DisconnectEvent, as a disconnect does.
 */
public abstract class NCAbstractSocketConnector implements IConnector {

    /**
     * Shared by every connector built without its own executor and passed only to
     * initializeFramer; it holds one thread more than the CPU count, e.g. 9 on eight cores.
     */
    private static final ExecutorService defaultExecutor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    private Socket socket;
    private volatile IConnector.State state = State.CLOSED;
    /**
     * Reader of the current connection, or null when none runs; onLineDropped compares against it
     * to ignore stale readers.
     */
    private NCEventDispatcherThread dispatcherThread;
    /**
     * Set by the first successful connect and never cleared, so every later successful connect
     * also fires ReconnectEvent.
     */
    private boolean wasConnected;
    private volatile boolean lineDropped;

    private final InetAddress hostAddress;
    private final int port;
    protected final SSLContext sslContext;
    private final ITypeResolver resolver;
    private final IEventManager eventManager;
    private final IFramer framer;

    /**
     * initializeFramer runs from here, before subclass field initializers and constructor bodies,
     * so an override must not rely on subclass fields.
     */
    public NCAbstractSocketConnector(ExecutorService executor, InetAddress hostAddress, int port, SSLContext sslContext) {
        this.hostAddress = hostAddress;
        this.port = port;
        this.sslContext = sslContext;
        this.resolver = new ClientTypeResolver();
        this.eventManager = new NCEventManagerImpl();
        framer = initializeFramer(executor);
    }

    public NCAbstractSocketConnector(InetAddress hostAddress, int port) {
        this(hostAddress, port, null);
    }

    public NCAbstractSocketConnector(InetAddress hostAddress, int port, SSLContext sslContext) {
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

    public InetAddress getHostAddress() {
        return hostAddress;
    }

    public int getPort() {
        return port;
    }

    protected Socket getSocket() {
        return socket;
    }

    @Override
    public State getState() {
        return state;
    }

    /** True from a line dropped under the reader until the next connect or disconnect. */
    public boolean isLineDropped() {
        return lineDropped;
    }

    /** Connection failures arrive as an OgwConnectionFailure, not as an exception. */
    @Override
    public synchronized void connect() {
        state = State.CONNECTING;
        lineDropped = false;
        InetSocketAddress socketAddress = new InetSocketAddress(getHostAddress(), port);
        try {
            if (sslContext != null) {
                // The factory's createSocket and the Socket constructor both connect at once, so
                // the isConnected check below normally skips a second connect.
                SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socketAddress.getAddress(), port);
                sslSocket.setUseClientMode(true);
                socket = sslSocket;
            } else {
                socket = new Socket(socketAddress.getAddress(), port);
            }
            if (!socket.isConnected()) {
                socket.connect(socketAddress);
            }
            // OPEN is set before the reader starts and before ConnectEvent, so handlers of that
            // event see an open connector and can write at once.
            state = State.OPEN;
            dispatcherThread = new NCEventDispatcherThread(this, framer, socket, createEventDispatcherCallback());
            dispatcherThread.start();
            fireEvent(new ConnectEvent());
            if (wasConnected) {
                fireEvent(new NCEventDispatcherThread.ReconnectEvent());
            }
            wasConnected = true;
        } catch (IOException e) {
            state = State.CLOSED;
            fireEvent(new OgwConnectionFailure(socketAddress.getHostString() + ":" + port, "SocketConnector: Failed to connect", e));
        }
    }

    /**
     * The reader's stream failed or ended while it was still wanted: the line is closed and
     * reported as an ErrorEvent and then a DisconnectEvent. A reader already replaced is ignored.
     */
    synchronized void onLineDropped(NCEventDispatcherThread reader, Exception e) {
        // Checked under the lock, so a reader stopped by disconnect or replaced by a later connect
        // cannot close the current line.
        if (reader != dispatcherThread) {
            return;
        }
        // Clearing the reference makes a second report from the same reader a no-op and lets a
        // later disconnect skip stopping it.
        dispatcherThread = null;
        lineDropped = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // the line is gone either way
        }
        state = State.CLOSED;
        // ErrorEvent goes first, so handlers already know the cause when DisconnectEvent arrives,
        // and isLineDropped is already true for them.
        fireEvent(new ErrorEvent("SocketConnector: Event dispatcher thread exception", e));
        fireEvent(new DisconnectEvent());
    }

    private IEventDispatcherCallback createEventDispatcherCallback() {
        return new IEventDispatcherCallback() {
            @Override
            public void messageReceived(Object message) {
                // only responses are dispatched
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
    public synchronized void disconnect() {
        lineDropped = false;
        if (dispatcherThread != null) {
            // The reader is told to stop before the socket closes, so the read failure the close
            // causes is not reported as a dropped line.
            dispatcherThread.stopDispatching();
            dispatcherThread = null;
        }
        // Nothing is open, e.g. no connect yet or a dropped line already closed the socket: the
        // state just becomes CLOSED, with no DisconnectEvent.
        if (socket == null || socket.isClosed()) {
            state = State.CLOSED;
            return;
        }
        // If close throws, state stays CLOSING and only an ErrorEvent is fired; only a successful
        // close reaches CLOSED and fires DisconnectEvent.
        state = State.CLOSING;
        try {
            socket.close();
            state = State.CLOSED;
            fireEvent(new DisconnectEvent());
        } catch (IOException e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to disconnect", e));
        }
    }

    @Override
    public <T extends RequestMessage> void write(T request) {
        try {
            // Not synchronized with connect or disconnect, so it uses whatever socket is current;
            // any exception from the subclass write becomes an ErrorEvent whose text includes the
            // request.
            write(socket, request);
        } catch (Exception e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to send message: " + request, e));
        }
    }

    /** Hands a response to the handlers registered for its class. */
    protected void fireEvent(ResponseMessage msg) {
        getEventManager().dispatchEvent(msg);
    }

    protected abstract IFramer initializeFramer(ExecutorService executor);

    protected abstract void write(Socket socket, Object msg) throws Exception;
}
