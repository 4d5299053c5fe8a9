/*
 * Callbacks from DYTcpClient; callbackMessageReceiver runs on the reader thread.
 */
package com.weldevex.tcp;

public interface DYTcpListenerITF {
    void callbackMessageReceiver(String msg);

    void connectionOpened();

    void connectionClosed();
}
