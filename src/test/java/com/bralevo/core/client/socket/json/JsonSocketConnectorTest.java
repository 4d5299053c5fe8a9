/*
 * Runs a DynamicProxyNetworkManager over a JsonSocketConnector against a ServerSocket bound to
 * loopback, with the test playing the server through the accepted peer socket. Before each test
 * the server is bound, the manager connects, and the peer is accepted, in that order. A test then
 * either reads the request line the client wrote or writes reply lines with reply(). It then waits
 * up to five seconds on a one-slot queue that its registered handler fills.
 */
package com.bralevo.core.client.socket.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.reconnection.proxy.api.IReconnectionService;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.system.gateway.connection.messages.CreateContextRequest;
import com.bralevo.system.gateway.connection.messages.CreateContextResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The wire protocol over a loopback socket: a service call goes out as one JSON line through the
 * proxy, serializer and connector, and what the server writes back is resolved by its ID.
 */
public class JsonSocketConnectorTest {

    private ServerSocket server;
    private Socket peer;
    private DynamicProxyNetworkManager manager;

    @Before
    public void connect() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, which getLocalPort() then hands to the
        // connector. The backlog of 1 fits the single client connection.
        server = new ServerSocket(0, 1, loopback);
        manager = new DynamicProxyNetworkManager(new JsonSocketConnector(loopback, server.getLocalPort()));
        // The server is already listening, so the connector's connect is queued by the system
        // before accept() runs. accept() then returns that connection as the peer.
        manager.connect();
        peer = server.accept();
    }

    @After
    public void close() throws Exception {
        // The client is disconnected before the peer and server sockets close.
        manager.disconnect();
        peer.close();
        server.close();
    }

    private void reply(String line) throws Exception {
        OutputStream out = peer.getOutputStream();
        // Each reply is one UTF-8 line ended by CRLF, the framing in which the connector reads one
        // JSON message per line.
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Test
    public void requestIsSentAndItsResponseReachesTheHandlerOfItsClass() throws Exception {
        // Capacity 1 means a second delivery would make add() throw IllegalStateException inside
        // the handler.
        final BlockingQueue<CreateContextResponse> received = new ArrayBlockingQueue<>(1);
        manager.registerEventHandler(new IEventHandler<CreateContextResponse>() {
            @Override
            public void onEvent(CreateContextResponse response) {
                received.add(response);
            }
        }, CreateContextResponse.class);

        // The proxied service call is turned into a CreateContextRequest and written to the
        // socket. The next lines read it back from the peer's side.
        manager.getServiceImplementation(IReconnectionService.class).createContext("casino1");

        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        JsonObject request = JsonParser.parseString(in.readLine()).getAsJsonObject();
        assertEquals(CreateContextRequest.ID, request.get("ID").getAsInt());
        assertEquals("casino1", request.get("casinoName").getAsString());

        // The ID field selects CreateContextResponse, so the line is delivered to the handler
        // registered for that class.
        reply("{\"ID\":" + CreateContextResponse.ID + ",\"data\":{\"contextId\":\"ctx-7\",\"correlationId\":\"c1\"}}");

        // poll returns null if nothing arrives in five seconds, and the assertions below then
        // fail.
        CreateContextResponse response = received.poll(5, TimeUnit.SECONDS);
        assertEquals("ctx-7", response.getData().getContextId());
        assertEquals("c1", response.getData().getCorrelationId());
    }

    @Test
    public void unknownIdReachesTheErrorHandler() throws Exception {
        final BlockingQueue<ErrorEvent> errors = new ArrayBlockingQueue<>(1);
        manager.registerEventHandler(new IEventHandler<ErrorEvent>() {
            @Override
            public void onEvent(ErrorEvent event) {
                errors.add(event);
            }
        }, ErrorEvent.class);

        // 99999 matches no message ID, so deserialization fails and the connector reports an
        // ErrorEvent instead of a response.
        reply("{\"ID\":99999}");

        ErrorEvent error = errors.poll(5, TimeUnit.SECONDS);
        assertEquals("SocketConnector: Failed to deserialize received message", error.getMessage());
        assertTrue(error.getCause().getMessage().endsWith("Unknown Request Message id=99999"));
    }

    @Test
    public void theConnectorReportsItsLineOpenAndThenClosedAfterDisconnect() {
        assertEquals(IConnector.State.OPEN, manager.getState());
        manager.disconnect();
        assertEquals(IConnector.State.CLOSED, manager.getState());
    }
}
