/*
 * Tests casino service calls end to end over a real loopback socket. Each test registers a
 * queue-backed handler for the response class, calls a proxied service interface, and reads the
 * single JSON line the client wrote. It then checks that line's ID and fields, writes a reply
 * line, and waits for the handler to receive the decoded message. Setup and teardown give every
 * test a fresh server socket, client manager and accepted peer.
 */
package com.bralevo.casino.client.game.proxy.api;

import static org.junit.Assert.assertEquals;

import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.gateway.game.messages.GetURLsRequest;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.core.messages.api.ResponseMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Casino calls over a loopback socket: the request line a service method writes, and the reply the
 * server sends back resolved by its ID to the handler of its class.
 */
public class CasinoGameServicesTest {

    private ServerSocket server;
    private Socket peer;
    private BufferedReader in;
    private DynamicProxyNetworkManager manager;

    @Before
    public void connect() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the OS choose a free port, and a backlog of 1 is enough for the single
        // client.
        server = new ServerSocket(0, 1, loopback);
        manager = new DynamicProxyNetworkManager(new JsonSocketConnector(loopback, server.getLocalPort()));
        // The manager must connect before accept, which blocks until the client has dialed in.
        manager.connect();
        peer = server.accept();
        in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
    }

    @After
    public void close() throws Exception {
        manager.disconnect();
        peer.close();
        server.close();
    }

    private JsonObject request() throws Exception {
        // Blocks until the client has written a whole line; each request is exactly one JSON line.
        return JsonParser.parseString(in.readLine()).getAsJsonObject();
    }

    private void reply(String line) throws Exception {
        // Each reply is one JSON line ended by CRLF and flushed at once, so the client can read it
        // without waiting for more.
        peer.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        peer.getOutputStream().flush();
    }

    private <T extends ResponseMessage> BlockingQueue<T> handle(Class<T> type) {
        // Capacity one: a second message of the same class would make add throw inside the
        // handler.
        final BlockingQueue<T> received = new ArrayBlockingQueue<>(1);
        manager.registerEventHandler(new IEventHandler<T>() {
            @Override
            public void onEvent(T message) {
                received.add(message);
            }
        }, type);
        return received;
    }

    @Test
    public void getUrlsIsSentAndTheUrlsComeBack() throws Exception {
        BlockingQueue<GetURLsResponse> received = handle(GetURLsResponse.class);

        // The platform IGameService is named in full; the server-time test below uses the
        // unqualified IGameService.
        manager.getServiceImplementation(com.bralevo.casino.client.game.proxy.api.platform.IGameService.class)
                .getURLs(Arrays.asList("lobby"), "casino1");

        JsonObject sent = request();
        assertEquals(GetURLsRequest.ID, sent.get("ID").getAsInt());
        assertEquals("lobby", sent.get("urlTypeList").getAsJsonArray().get(0).getAsString());
        assertEquals("casino1", sent.get("casinoName").getAsString());

        // The reply is shaped like the requests: the numeric ID at the top level and the message
        // body under data.
        reply("{\"ID\":" + GetURLsResponse.ID + ",\"data\":{\"urlList\":[{\"urlType\":\"lobby\",\"url\":\"https://lobby.test\",\"priority\":1}]}}");

        // poll returns null after five seconds without a message, and the test then fails at the
        // next line.
        GetURLsResponse response = received.poll(5, TimeUnit.SECONDS);
        assertEquals("https://lobby.test", response.getData().getUrlList().get(0).getUrl());
    }

    @Test
    public void aSpinIsAnsweredWithItsReelStopsOrItsError() throws Exception {
        BlockingQueue<SpinResponse> spins = handle(SpinResponse.class);
        BlockingQueue<SpinErrorResponse> errors = handle(SpinErrorResponse.class);
        ISlotgamesService slots = manager.getServiceImplementation(ISlotgamesService.class);

        // Arguments are the window, the spin type, the bet, the coin count and the lines; the
        // three lines travel as a JSON array, hence size 3.
        slots.spin("w1", "normal", 20L, 5, Arrays.asList(1, 2, 3));
        JsonObject sent = request();
        assertEquals(SpinRequest.ID, sent.get("ID").getAsInt());
        assertEquals("w1", sent.get("windowId").getAsString());
        assertEquals(20L, sent.get("bet").getAsLong());
        assertEquals(5, sent.get("numCoins").getAsInt());
        assertEquals(3, sent.get("lines").getAsJsonArray().size());

        // The results array decodes to the integer list 4, 0, 7 on the SpinResponse.
        reply("{\"ID\":" + SpinResponse.ID + ",\"data\":{\"results\":[4,0,7],\"windowId\":\"w1\"}}");
        assertEquals(Arrays.asList(4, 0, 7), spins.poll(5, TimeUnit.SECONDS).getData().getResults());

        // A reply with the error ID reaches the error queue only; the spins queue, already
        // drained, gets nothing.
        reply("{\"ID\":" + SpinErrorResponse.ID + ",\"data\":{\"errorCode\":12,\"message\":\"no funds\"}}");
        SpinErrorResponse error = errors.poll(5, TimeUnit.SECONDS);
        assertEquals(12, error.getData().getErrorCode());
        assertEquals("no funds", error.getData().getMessage());
    }

    @Test
    public void theGameWindowAsksTheGameGatewayForTheServerTime() throws Exception {
        // Only the outgoing request is checked; no reply is written for it.
        manager.getServiceImplementation(IGameService.class).serverTime();

        // intValue unboxes the ID, so both sides compare as plain ints.
        assertEquals(ServerTimeRequest.ID.intValue(), request().get("ID").getAsInt());
    }
}
