/*
 * Starts the local servers and the lobby for each test, with the gateway.pingSeconds property set
 * to 1 beforehand and cleared afterwards. The tests check that the gateway counts the lobby's
 * pongs for a logged-in player, that an external token alone logs a player in, and that ending the
 * player's session on the server side drives the lobby's user state to logged out.
 */
package com.bralevo.middle;

import static org.junit.Assert.assertEquals;

import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gateway session from the lobby's start, against the local gateway (pinging every second here): the lobby answers
 * the server's pings; a login by the licensee's external token; the server's own logout notification logs the lobby
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySessionTest {

    private Servers servers;
    private MiddleLayer middle;

    @Before
    public void startTheLobby() throws Exception {
        // Set before the servers and the lobby start, and cleared in teardown, so the one-second
        // ping does not leak into other tests in the same JVM.
        System.setProperty("gateway.pingSeconds", "1");
        servers = Servers.start(Servers.dataDir(), 0, 0);
        LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    @After
    public void stopServers() throws Exception {
        System.clearProperty("gateway.pingSeconds");
        servers.stop();
    }

    private void logIn() {
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
    }

    @Test
    public void theLobbyAnswersTheServersPings() {
        logIn();
        LobbyHost.runUntil(() -> servers.gateway.pongs("demo") > 0, "a pong");
    }

    @Test
    public void anExternalTokenLogsThePlayerIn() {
        // No password is sent; the token stands in for it.
        middle.getUserService().loginByExternalToken("demo", "site-token-demo", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login by external token");
        assertEquals("demo", middle.getRepository().getUserInfo().getLoginCredentials().getLoginName());
    }

    @Test
    public void theServersLogoutLogsTheLobbyOut() throws Exception {
        logIn();
        // the states the lobby goes through from here (a late step of the login may publish its state again)
        List<Boolean> loggedIn = new CopyOnWriteArrayList<>();
        // The subscription is made after the login, so only states from here on are recorded; a
        // thread-safe list is used because states may be published off the test thread.
        middle.getUserService().getUserStateObservable().subscribe(state -> loggedIn.add(state.isLoggedIn()));
        servers.gateway.endSession("demo");
        // contains(false) is checked rather than the first value, because a repeated logged-in
        // state may come first.
        LobbyHost.runUntil(() -> loggedIn.contains(false), "the lobby logged out");
    }
}
