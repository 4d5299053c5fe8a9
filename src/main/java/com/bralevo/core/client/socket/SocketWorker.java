/*
 * Decodes one received frame and hands the result to a callback. The decoder runs first, then the
 * deserializer, and the callback gets the message only when both produce a value.
 */
package com.bralevo.core.client.socket;

import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

import java.util.concurrent.Callable;

public class SocketWorker implements Callable<Object>, Runnable {
    private final IMessageDeserializer deserializer;
    private final IDecoder decoder;
    private final byte[] frame;
    private final IEventDispatcherCallback callback;

    public SocketWorker(byte[] frame, IMessageDeserializer deserializer, IDecoder decoder, IEventDispatcherCallback callback) {
        this.deserializer = deserializer;
        this.decoder = decoder;
        this.frame = frame;
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        Object message = decoder.decode(frame);
        if (message == null) {
            // The decoder wants further frames, so nothing is delivered and false signals it.
            return false;    // not decoded yet
        }
        message = deserializer.deserialize(message);
        if (message == null) {
            // The deserializer produced nothing, so the frame is dropped without a callback.
            return false;
        }
        callback.messageReceived(message);
        return true;                        // message received.
    }

    @Override
    public void run() {
        try {
            // When run as a Runnable, any failure, including one thrown by messageReceived, goes
            // to onThrowabe instead of escaping the thread.
            call();
        } catch (Throwable throwable) {
            callback.onThrowabe(throwable);
        }
    }
}
