package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.IDecoder;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.client.socket.SocketWorker;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * <p>
 * A framer/decoder that uses a delimiter to separate JSON messages. It uses a buffered input reader to frame and decodes
 * each message retrieved from the input stream.
 */
public class LineDelimiterFramerDecoder implements IFramer {

    private final IDecoder decoder;
    private final IMessageDeserializer deserializer;
    private final ExecutorService executor;

    /**
     * Creates the framer
     * 
     * @param decoder The decoder that will decode a given message
     * @param deserializer The deserializer to transform decoded message into a message object
     */
    public LineDelimiterFramerDecoder(ExecutorService executor, IDecoder decoder, IMessageDeserializer deserializer) {
        this.decoder = decoder;
        this.deserializer = deserializer;
        this.executor = executor;
    }

    /**
     * Attempts to frame from the given input stream
     * 
     * @param stream The stream from which to frame the data from
     */
    public boolean frame(InputStream stream, IEventDispatcherCallback callback) {
        // A new reader is made on each call, so any bytes it has buffered but not yet returned are
        // lost when the call ends.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));

        try {
            for (;;) {
                String input = reader.readLine();
                // A null line means the end of the stream, and false is returned to signal it. The
                // loop only ends this way or by an exception.
                if (input == null) {
                    return false;
                }

                // The line is converted to bytes here and turned back into a string by the
                // decoder. Both steps use UTF-8.
                byte[] data = input.getBytes(StandardCharsets.UTF_8);

                // Each line is handed to the executor, so messages may be decoded and dispatched
                // out of the order they arrived in.
                executor.execute(new SocketWorker(data, deserializer, decoder, callback));
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to read message from stream ", e);
        }
    }
}
