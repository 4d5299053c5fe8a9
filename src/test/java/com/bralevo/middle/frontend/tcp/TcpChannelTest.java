/*
 * Runs a TcpChannel against a loopback ServerSocket and checks how it frames and reports messages.
 * Each message is a four-byte big-endian length followed by that many UTF-8 bytes, which is what
 * DataOutputStream.writeInt and write produce. The tests call nothing on the channel before
 * accept, so the channel connects on its own once constructed. Each test then writes from the
 * server side and closes the connection. It waits on a latch that onSocketDisconnected counts
 * down, then checks what was delivered; join and isAlive show whether the reading thread has
 * ended.
 */
package com.bralevo.middle.frontend.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The front-end channel against a local server that sends one framed message and then closes the connection. */
@RunWith(RobolectricTestRunner.class)
public class TcpChannelTest {

    @Test
    public void aMessageIsReadAndTheServersCloseIsReportedOnce() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        CountDownLatch disconnected = new CountDownLatch(1);
        // The count is held in an array so the anonymous handler can increment it. It lets the
        // test see a second disconnect report, which the latch alone would hide.
        int[] disconnects = {0};
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client the channel
        // opens.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpChannel channel = new TcpChannel("127.0.0.1", server.getLocalPort(), false, new TcpChannel.MessageHandler() {
                @Override public void onConnectionError() { }
                @Override public void onSocketConnected() { }
                @Override public void onMessageReceived(String message, TcpChannel originator) { messages.add(message); }
                @Override public void onSocketDisconnected() { disconnects[0]++; disconnected.countDown(); }
            });
            // Closing the accepted socket when this block ends is the server's close that the
            // channel must report.
            try (Socket client = server.accept()) {
                byte[] body = "{\"qualifier\":\"hello\"}".getBytes(StandardCharsets.UTF_8);
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                // The body {"qualifier":"hello"} is 21 UTF-8 bytes, so the header is 00 00 00 15.
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
            // The handler counts the latch down on the reading thread. Until it fires, the message
            // list may still be empty.
            assertTrue("the server's close is reported", disconnected.await(5, TimeUnit.SECONDS));
            channel.join(5000);
            assertTrue("the reading thread ends", !channel.isAlive());
            // The count must be exactly one. A second report after the first would pass the latch
            // but fail here.
            assertEquals(1, disconnects[0]);
            assertEquals("{\"qualifier\":\"hello\"}", messages.get(0));
        }
    }

    /** A channel to the port that keeps what it reads in messages and counts down disconnected when told of a close. */
    private static TcpChannel channel(int port, List<String> messages, CountDownLatch disconnected) throws Exception {
        // This is the same handler as in the first test without the counter, so tests built on it
        // check only the latch and the messages.
        return new TcpChannel("127.0.0.1", port, false, new TcpChannel.MessageHandler() {
            @Override public void onConnectionError() { }
            @Override public void onSocketConnected() { }
            @Override public void onMessageReceived(String message, TcpChannel originator) { messages.add(message); }
            @Override public void onSocketDisconnected() { disconnected.countDown(); }
        });
    }

    @Test
    public void aLengthHeaderThatArrivesInTwoPartsStillFramesTheMessage() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        CountDownLatch disconnected = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            channel(server.getLocalPort(), messages, disconnected);
            // The wrapper around the 300 x characters is 31 bytes, giving a 331-byte body. That is
            // over 255, so the length spans more than the header's last byte.
            String message = "{\"qualifier\":\"hello\",\"text\":\"" + String.join("", Collections.nCopies(300, "x")) + "\"}";
            try (Socket client = server.accept()) {
                byte[] body = message.getBytes(StandardCharsets.UTF_8);
                // ByteBuffer's default big-endian order gives the same bytes as writeInt: 331
                // becomes 00 00 01 4B.
                byte[] header = ByteBuffer.allocate(4).putInt(body.length).array();
                OutputStream out = client.getOutputStream();
                // Only 00 00 01 goes out at first, and the sleep lets the channel read those three
                // bytes on their own. Its reader must wait for the fourth byte rather than frame a
                // message with a partial length.
                out.write(header, 0, 3);
                out.flush();
                Thread.sleep(200);
                out.write(header, 3, 1);
                out.write(body);
                out.flush();
            }
            assertTrue(disconnected.await(5, TimeUnit.SECONDS));
            // There must be one message holding the whole body. A split header must give neither
            // an extra message nor a truncated one.
            assertEquals(Collections.singletonList(message), messages);
        }
    }

    @Test
    public void aConnectionResetByTheServerIsReportedAndEndsTheReading() throws Exception {
        CountDownLatch disconnected = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpChannel channel = channel(server.getLocalPort(), new CopyOnWriteArrayList<>(), disconnected);
            Socket client = server.accept();
            // Linger on with a zero timeout makes close send a TCP reset instead of an orderly end
            // of stream. The channel's read therefore fails with an error rather than seeing end
            // of input.
            client.setSoLinger(true, 0);
            client.close();
            assertTrue("the reset is reported", disconnected.await(5, TimeUnit.SECONDS));
            channel.join(5000);
            assertTrue("the reading thread ends", !channel.isAlive());
        }
    }

    @Test
    public void aMessageCutShortByTheServersCloseIsNotPassedOn() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        CountDownLatch disconnected = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpChannel channel = channel(server.getLocalPort(), messages, disconnected);
            try (Socket client = server.accept()) {
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                // The header announces 40 bytes, but only the 13 bytes of {"qualifier": follow
                // before the close.
                out.writeInt(40);
                out.write("{\"qualifier\":".getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            assertTrue(disconnected.await(5, TimeUnit.SECONDS));
            channel.join(5000);
            // The partial message must be dropped, not delivered short.
            assertEquals(Collections.emptyList(), messages);
        }
    }
}
