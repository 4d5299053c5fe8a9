// Stand-in for the old Gottox socket.io-java-client (io.socket), which no registry serves: only the members the project calls.
package io.socket;

import org.json.JSONObject;

/** Receives the events of a {@link SocketIO} connection. */
public interface IOCallback {
    void onDisconnect();

    void onConnect();

    void onMessage(String data, IOAcknowledge ack);

    void onMessage(JSONObject json, IOAcknowledge ack);

    void on(String event, IOAcknowledge ack, Object... args);

    void onError(SocketIOException socketIOException);
}
