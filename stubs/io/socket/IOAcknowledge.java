// Stand-in for the old Gottox socket.io-java-client (io.socket), which no registry serves: only the members the project calls.
package io.socket;

/** Acknowledges a received message back to the server. */
public interface IOAcknowledge {
    void ack(Object... args);
}
