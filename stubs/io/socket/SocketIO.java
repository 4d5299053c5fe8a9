// Stand-in for the old Gottox socket.io-java-client (io.socket), which no registry serves: only the members the project calls.
// It does not speak the socket.io handshake: it opens a plain TCP socket (TLS for https) to the URL's host and port and
// exchanges one text message per line, which is what the project's connectors send and read.
package io.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

public class SocketIO {

    private static SSLContext defaultSslContext;

    private final URL url;
    private volatile Socket socket;

    public SocketIO(String url) throws MalformedURLException {
        this(new URL(url));
    }

    public SocketIO(URL url) {
        this.url = url;
    }

    /** Sets the TLS context used for https URLs by every SocketIO created afterwards. */
    public static void setDefaultSSLSocketFactory(SSLContext sslContext) {
        defaultSslContext = sslContext;
    }

    /** Connects on a background thread, then reports each received line to the callback. */
    public void connect(final IOCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean secure = "https".equals(url.getProtocol());
                    int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                    SocketFactory factory = secure
                            ? (defaultSslContext != null ? defaultSslContext.getSocketFactory() : SSLContext.getDefault().getSocketFactory())
                            : SocketFactory.getDefault();
                    socket = factory.createSocket(url.getHost(), port);
                    callback.onConnect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The ack is always null, and on() and the JSON onMessage are never called
                        // here; the real client decodes socket.io packets into those.
                        callback.onMessage(line, null);
                    }
                } catch (Exception e) {
                    if (socket == null || !socket.isClosed()) {
                        callback.onError(new SocketIOException("Connection to " + url + " failed", e));
                    }
                }
                disconnect();
                callback.onDisconnect();
            }
        }, "SocketIO " + url).start();
    }

    /** Sends one text message; it is dropped when not connected. */
    public void send(String message) {
        Socket current = socket;
        if (current == null || message == null) {
            return;
        }
        try {
            OutputStream out = current.getOutputStream();
            synchronized (this) {
                out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            disconnect();
        }
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    public void disconnect() {
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
