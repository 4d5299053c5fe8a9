package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The lobby's line to the local gateway (stubs/com/bralevo/stubs/server) lost and regained: the gateway
 * going down while the lobby is open leaves the network not connected, so the reconnection dialog shows when the lobby
 * is next resumed; the gateway's return reconnects the logged-in lobby; a connect to a gateway that does not listen
 * fails at once with its connection error.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayReconnectionTest {

    private Servers servers;
    private MiddleLayer middle;
    private ActivityController<MainActivity> lobby;
    private MainActivity main;

    @Before
    public void startTheLobby() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        lobby = LobbyHost.startLobbyScreen(servers.configHost.getLoadPhpUrl());
        main = lobby.get();
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    private View dialogView(String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theGatewayGoingDownShowsTheReconnectionDialogAndItsReturnReconnectsTheLoggedInLobby() throws Exception {
        middle.getUserService().login("demo", "demo123", new HashMap<>());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        int port = servers.gateway.getPort();

        servers.gateway.goDown();
        LobbyHost.runUntil(() -> !middle.getNetwork().isConnected(), "the dropped line");
        // the player leaves the app and comes back to it
        lobby.pause().stop().restart().resume();
        LobbyHost.runUntil(() -> dialogView("NoConnectionDialog") != null, "the reconnection dialog");
        View dialog = dialogView("NoConnectionDialog");
        assertEquals(I18N.Companion.get("LOBBY_NO_INTERNET_MESSAGE"), ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString());
        List<Boolean> connection = new CopyOnWriteArrayList<>();
        middle.getReconnectionManager().observeConnection().subscribe(connection::add);

        servers.gateway.start(port);
        TextView retry = dialog.findViewById(R.id.positive_button);
        assertEquals(I18N.Companion.get("LOBBY_POPUP_RETRY"), retry.getText().toString());
        retry.performClick();
        // the line opened again, then the player logged in again on it
        LobbyHost.runUntil(() -> connection.contains(true), "the reconnect");
        assertTrue(middle.getNetwork().isConnected());
        assertTrue(middle.getUserService().getUserState().isLoggedIn());
        LobbyHost.runUntil(() -> dialogView("NoConnectionDialog") == null, "the dialog gone");
    }

    @Test
    public void aForcedReconnectLogsTheLoggedInPlayerInAgainOnTheNewLine() throws Exception {
        middle.getUserService().login("demo", "demo123", new HashMap<>());
        // the player is logged in once the lobby has the login's player info, after the gateway has the login
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn() && servers.gateway.loggedIn("demo"), "the login");
        int port = servers.gateway.getPort();
        servers.gateway.goDown();
        LobbyHost.runUntil(() -> !middle.getNetwork().isConnected(), "the dropped line");
        servers.gateway.start(port);
        List<Boolean> connection = new CopyOnWriteArrayList<>();
        middle.getReconnectionManager().observeConnection().subscribe(connection::add);

        middle.getReconnectionManager().forceReconnect();
        LobbyHost.runUntil(() -> connection.contains(true), "the reconnect");
        // the gateway may see the login on the new line after the reconnect is reported
        LobbyHost.runUntil(() -> servers.gateway.loggedIn("demo"), "the login on the new line");
    }

    @Test
    public void aConnectToTheStoppedGatewayFailsAtOnceWithItsConnectionError() throws Exception {
        servers.gateway.stop();
        TestObserver<Void> reconnect = middle.getNetwork().forceReconnect().test();
        // well before the connect's 10 s timeout
        assertTrue(reconnect.await(5, TimeUnit.SECONDS));
        reconnect.assertError(ConnectException.class);
        assertFalse(middle.getNetwork().isConnected());
    }
}
