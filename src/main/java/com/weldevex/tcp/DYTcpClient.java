/*
 * Keeps one TCP connection to the mobile connector and exchanges UTF-8 text lines with it. connect
 * replaces any previous socket, starts a reader thread that forwards each received line to the
 * listener, and reports connectionOpened. The reader reports connectionClosed when its socket
 * ends. connect and sendMessage share the instance lock, so a send never sees a half-replaced
 * socket.
 */
package com.weldevex.tcp;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYThreadFactry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Line-based TCP link to the mobile connector (preview mode): each line read is handed to the
 * listener, which also hears when the link opens and closes.
 */
public class DYTcpClient {

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final DYTcpListenerITF mListener;
    private Socket mSocket;
    private PrintWriter mOut;

    public DYTcpClient(DYTcpListenerITF listener) {
        mListener = listener;
    }

    /**
     * Opens the link (closing an earlier one); false when the host cannot be reached.
     */
    public synchronized boolean connect(String host, int port) {
        // Closing the earlier socket also makes its reader thread's readLine throw, so that thread
        // reports connectionClosed too, possibly after the new link's connectionOpened.
        close();
        try {
            final Socket socket = new Socket();
            // Fails after 10 s if the host does not answer; any failure leaves mSocket and mOut
            // null.
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            mSocket = socket;
            // Auto-flush is on, so each println goes out at once; PrintWriter swallows write
            // errors instead of throwing.
            mOut = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            new DYThreadFactry("DYTcpClient").newThread(new Runnable() {
                @Override
                public void run() {
                    read(socket);
                }
            }).start();
            // Called on the caller's thread after the reader has started, so a line may reach the
            // listener before connectionOpened.
            mListener.connectionOpened();
            return true;
        } catch (Exception e) {
            DYLogger.d("DevModePreview: tcp connect failed err=", e.getMessage());
            return false;
        }
    }

    private void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine returns null when the server closes in an orderly way; both that and an
            // exception lead to connectionClosed.
            while ((line = in.readLine()) != null) {
                mListener.callbackMessageReceiver(line);
            }
        } catch (Exception e) {
            DYLogger.d("DevModePreview: tcp read ended err=", e.getMessage());
        }
        mListener.connectionClosed();
    }

    public synchronized void sendMessage(String msg) {
        // Messages sent while disconnected are dropped silently.
        if (mOut != null) {
            mOut.println(msg);
        }
    }

    private void close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception ignored) {
        }
        mSocket = null;
        mOut = null;
    }
}
