/*
 * Starts the local stub servers for each test, connects a proxy network manager to the gateway
 * over loopback, and sends login or context requests through service interfaces. Replies arrive
 * asynchronously as events, so the receive helper registers a handler for the expected reply class
 * before sending and then waits for the first reply.
 */
package com.bralevo.ums.client.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.IMessage;
import com.bralevo.core.client.reconnection.proxy.api.IReconnectionService;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.system.gateway.connection.messages.CreateContextErrorResponse;
import com.bralevo.stubs.server.Servers;
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The app's own network layer (service proxy, JSON socket connector) against the local gateway: a login by
 * credentials, a wrong password, and a request the gateway does not know.
 */
public class LocalGatewayLoginTest {

    private Servers servers;
    private DynamicProxyNetworkManager manager;

    @Before
    public void connect() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        // The gateway's port is read after start and the connector targets loopback, so the test
        // reaches only the local gateway.
        manager = new DynamicProxyNetworkManager(new JsonSocketConnector(InetAddress.getLoopbackAddress(), servers.gateway.getPort()));
        manager.connect();
    }

    @After
    public void close() throws Exception {
        manager.disconnect();
        servers.stop();
    }

    private <T extends IMessage> T receive(Class<T> type, Runnable request) throws Exception {
        // One slot, because each test expects exactly one reply of the type.
        final BlockingQueue<T> received = new ArrayBlockingQueue<>(1);
        manager.registerEventHandler(new IEventHandler<T>() {
            @Override
            public void onEvent(T message) {
                received.add(message);
            }
        }, type);
        // The handler is registered before the request runs, so a fast reply is not missed.
        request.run();
        // Waits up to 5 s; on timeout poll returns null, and the test's first dereference then
        // fails.
        return received.poll(5, TimeUnit.SECONDS);
    }

    private void login(String password) {
        // The user name demo and the other arguments are fixed; only the password changes between
        // tests.
        manager.getServiceImplementation(IAuthenticationService.class)
                .login("demo", password, "mobile", "casino", "1.0", 1, "en", "localcasino");
    }

    @Test
    public void goodPasswordGetsTheLoginResponseWithThePlayersData() throws Exception {
        UMSGW_UMSLoginResponse response = receive(UMSGW_UMSLoginResponse.class, () -> login("demo123"));
        assertEquals("demo", response.getData().getUsername());
        assertEquals("EUR", response.getData().getCurrencyCode());
        // The token's value is not fixed, so only its presence is checked.
        assertNotNull(response.getData().getSessionToken());
    }

    @Test
    public void wrongPasswordGetsTheLoginError() throws Exception {
        UMSGW_UMSLoginErrorResponse response = receive(UMSGW_UMSLoginErrorResponse.class, () -> login("wrong"));
        assertEquals("Wrong user name or password", response.getData().getErrorMessage());
    }

    @Test
    public void unknownRequestGetsItsOwnErrorResponse() throws Exception {
        // The reply is matched by its class alone, so any CreateContextErrorResponse that carries
        // a message passes.
        CreateContextErrorResponse response = receive(CreateContextErrorResponse.class,
                () -> manager.getServiceImplementation(IReconnectionService.class).createContext("localcasino"));
        assertNotNull(response.getData().getMessage());
    }
}
