/*
 * Sends and receives JSON messages over a TCP socket, one message per line. On the way out, an
 * object is serialized with Gson, followed by CR LF, encoded as UTF-8 and written in one call. On
 * the way in, initializeFramer builds a LineDelimiterFramerDecoder that reads lines and passes
 * each one to a SocketWorker on the executor, together with StringDecoder and a Gson deserializer
 * bound to this connector's resolver. The socket itself comes from AbstractSocketConnector.
 */
package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.AbstractSocketConnector;
import com.bralevo.core.client.socket.IDecoder;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * The JSON socket connector
 */
public class JsonSocketConnector extends AbstractSocketConnector {

    /**
     * The reader splits input with BufferedReader.readLine, which treats CR LF as a single
     * terminator, so each message ends exactly one line.
     */
    private static final String JSON_MESSAGE_DELIMETER = "\r\n";
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonSocketConnector.class);

    /**
     * Static, so all instances share one serializer and one decoder.
     */
    private static final IMessageSerializer serializer = GsonMessageSerializer.getInstance();

    private static final IDecoder decoder = new StringDecoder();

    /**
     * Creates the connector with a host and port for socket connections
     * 
     * @param host The host to connect to
     * @param port The port to connect on
     */
    public JsonSocketConnector(InetAddress host, int port) {
        super(host, port);
    }

    public JsonSocketConnector(InetAddress host, int port, SSLContext sslContext) {
        super(host, port, sslContext);
    }

    public JsonSocketConnector(ExecutorService service, InetAddress host, int port, SSLContext sslContext) {
        super(service, host, port, sslContext);
    }

    /**
     * A new deserializer is built on each call, using whatever getResolver returns at that moment.
     */
    protected IFramer initializeFramer(ExecutorService service) {
        ITypeResolver resolver = getResolver();
        IMessageDeserializer deserializer = new GsonMessageDeserializer(resolver);
        return new LineDelimiterFramerDecoder(service, decoder, deserializer);
    }

    public void write(Socket socket, Object data) throws Exception {
        // Fails with ConnectException before anything is serialized if the socket reports it is
        // not connected.
        if (!socket.isConnected()) {
            throw new ConnectException("Socket is closed");
        }

        byte[] outputData = convertToBytes(data);

        // The whole frame is written in a single call and then flushed, so the delimiter goes out
        // together with its message.
        socket.getOutputStream().write(outputData, 0, outputData.length);
        socket.getOutputStream().flush();
    }

    private byte[] convertToBytes(Object data) throws Exception {
        String contentData = (String) serializer.serialize(data);
        // Example: a serialized {"a":1}, which is 7 characters, becomes {"a":1} plus CR LF, 9
        // bytes in UTF-8.
        String jsonData = contentData + JSON_MESSAGE_DELIMETER;

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("JSON Encoded: " + jsonData);
        }

        // This encodes as UTF-8. The receiving side also decodes as UTF-8.
        return jsonData.getBytes(StandardCharsets.UTF_8);
    }

    public String toString() {
        return "TCP JSON " + (sslContext == null ? "" : "SSL") + " @ " + getHostAddress() + ":" + getPort();
    }
}
