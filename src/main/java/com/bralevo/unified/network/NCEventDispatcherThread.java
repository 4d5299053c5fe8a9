/*
 * run loops the connector's framer over the socket's input stream. Any exception ends the loop,
 * including the EOFException made from a false result. The running flag tells a wanted stop from a
 * failure: stopDispatching clears it, and only while it is still set is the connector told through
 * onLineDropped. ReconnectEvent is a plain response message with a fixed id and no payload.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.messages.api.ResponseMessage;

import java.io.EOFException;
import java.net.Socket;

/**
 * Reads the connector's socket through its framer until it is stopped or the stream fails or ends;
 * the connector is then told that the line dropped.
 */
public class NCEventDispatcherThread extends Thread {

    private final NCAbstractSocketConnector connector;
    private final IFramer framer;
    private final Socket socket;
    private final IEventDispatcherCallback callback;
    private volatile boolean running = true;

    NCEventDispatcherThread(NCAbstractSocketConnector connector, IFramer framer, Socket socket, IEventDispatcherCallback callback) {
        super("NC::EventDispatcherThread");
        this.connector = connector;
        this.framer = framer;
        this.socket = socket;
        this.callback = callback;
    }

    /**
     * Only clears the flag; a read already blocked ends when the connector closes the socket.
     */
    void stopDispatching() {
        running = false;
    }

    @Override
    public void run() {
        try {
            while (running) {
                if (!framer.frame(socket.getInputStream(), callback)) {
                    // the framer reads until the stream ends: the other side closed the line
                    throw new EOFException("The line was closed by the other side");
                }
            }
        } catch (Exception e) {
            // After stopDispatching the exception is expected, since disconnect closes the socket
            // next, and it is dropped.
            if (running) {
                connector.onLineDropped(this, e);
            }
        }
    }

    /** Fired after a connect that follows an earlier connection of the same connector. */
    public static final class ReconnectEvent extends ResponseMessage {
        private static final long serialVersionUID = 1L;
        public static final int ID = -103;

        public ReconnectEvent() {
            super(ID);
        }

        @Override
        public String toString() {
            return "ReconnectEvent";
        }
    }
}
