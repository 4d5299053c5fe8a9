// Stand-in for the old Gottox socket.io-java-client (io.socket), which no registry serves: only the members the project calls.
package io.socket;

/** A failure of a {@link SocketIO} connection. */
public class SocketIOException extends Exception {
    private static final long serialVersionUID = 1L;

    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
