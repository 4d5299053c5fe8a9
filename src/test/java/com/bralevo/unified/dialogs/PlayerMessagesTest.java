/*
 * Checks how the server's messages reach the logged-in player in the lobby, against freshly
 * started local servers. Each test builds a logged-in lobby with loggedInLobby. It then polls with
 * runUntil for a dialog fragment by its tag, acts on its views, and waits for the gateway to
 * record the player's answer under the dialog's id. The toaster comes from the message the gateway
 * holds at login. The reality check is pushed by the test. A second toaster is handed to the shown
 * toaster dialog, and the view tree is searched for the toasters' list to count the rows.
 */
package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.externalpage.ExternalPageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the server tells the logged-in player in the lobby, against the local gateway
 * (stubs/com/bralevo/stubs/server, player demo/demo123): its waiting messages as toasters, its reality check.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerMessagesTest {

    private Servers servers;
    /**
     * The Robolectric application, which is also the LobbyApplication whose middle layer logs the
     * player in.
     */
    private Application application;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        application = RuntimeEnvironment.getApplication();
        // Permissions are granted in setup because every test starts the lobby later, in
        // loggedInLobby.
        LobbyHost.grantPermissions(application);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /** The lobby as SplashToLobbyTest reaches it, then the player logged in. */
    private MainActivity loggedInLobby() {
        MainActivity main = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        MiddleLayer middle = ((LobbyApplication) application).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", new HashMap<>());
        // Blocks until the middle layer reports the login, so each test starts from an already
        // logged-in player.
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        return main;
    }

    /**
     * The fragment in the content area; it changes to an ExternalPageFragment when a message's
     * page opens.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /**
     * Returns the dialog's decor view, or null until the fragment and its Dialog both exist, so it
     * can be polled.
     */
    private static View dialogView(MainActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aWaitingMessageShowsAsAToasterAndItsActionOpensItsPage() {
        MainActivity main = loggedInLobby();
        // Waits for the text view too, because the dialog window can exist before its toaster row
        // is bound.
        LobbyHost.runUntil(() -> dialogView(main, "taster_fragment") != null
                && dialogView(main, "taster_fragment").findViewById(R.id.toaster_text) != null, "the toaster");
        View toaster = dialogView(main, "taster_fragment");
        // The text is the message the gateway already holds for the player; the test does not send
        // it.
        assertEquals("Your 10 free spins are waiting", ((TextView) toaster.findViewById(R.id.toaster_text)).getText().toString());

        toaster.findViewById(R.id.toaster_text).performClick();
        LobbyHost.runUntil(() -> content(main) instanceof ExternalPageFragment, "the message's page");
        // The page opened is the config host's base URL plus /pages/game.html, passed to the
        // fragment under "externalPage.url".
        assertEquals(servers.configHost.getBaseUrl() + "/pages/game.html",
                content(main).requireArguments().getString("externalPage.url"));
        // The tap also answers the dialog "toaster-1" at the server; the answer arrives
        // asynchronously, so it is polled.
        LobbyHost.runUntil(() -> servers.gateway.dialogAnswer("toaster-1") != null, "the answer at the server");
    }

    @Test
    public void theServersRealityCheckShowsAndItsContinueReachesTheServer() throws Exception {
        MainActivity main = loggedInLobby();
        UKRealityCheckResponsibleGamingInfo check = new UKRealityCheckResponsibleGamingInfo();
        // The dialog id links the player's answer back to this check at the gateway, as read in
        // the last step.
        check.setDialogId("rc-1");
        check.setMessage("You have been playing for 60 minutes");
        // Pushed to demo's line, the same player loggedInLobby logged in.
        servers.gateway.push("demo", new UKRealityCheckResponsibleGamingResponse(check));

        LobbyHost.runUntil(() -> dialogView(main, "realityCheckDialog") != null, "the reality check");
        View dialog = dialogView(main, "realityCheckDialog");
        assertEquals("You have been playing for 60 minutes", ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();
        // The positive button's answer is recorded at the server as "reset" for "rc-1".
        LobbyHost.runUntil(() -> "reset".equals(servers.gateway.dialogAnswer("rc-1")), "the continue answer at the server");
    }

    /** The toasters' list in the shown toaster dialog, or null. */
    private static RecyclerView toasters(View view) {
        // A depth-first search that returns the first RecyclerView in pre-order, or null if the
        // tree has none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = toasters(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int toasterCount(MainActivity main) {
        View dialog = dialogView(main, "taster_fragment");
        RecyclerView list = dialog == null ? null : toasters(dialog);
        // Counts the list's child views, meaning rows currently laid out: 0 when the dialog or
        // list is absent.
        return list == null ? 0 : list.getChildCount();
    }

    @Test
    public void aSecondTapOnAClosedToastersCloseLeavesTheOtherToaster() {
        MainActivity main = loggedInLobby();
        LobbyHost.runUntil(() -> toasterCount(main) == 1, "the toaster");
        // a second message, as the lobby's message managers hand it to the shown toaster
        ((LobbyApplication) application).getMiddleLayer().getLobby().getCommonDialogs().showToasterMessageDialog(main,
                new ArrayList<>(Collections.singletonList("{\"_type\":\"com.pt.casino.platform.playermessage.DialogInfo\","
                        + "\"dialogId\":\"toaster-2\",\"message\":\"Your bonus is waiting\",\"dialogData\":{\"closeButtonInput\":\"close\"}}")));
        LobbyHost.runUntil(() -> toasterCount(main) == 2, "the second toaster");

        // Row 0 is toaster-1: after the close, the server records "close" for toaster-1 and the
        // row left shows toaster-2's text.
        View close = toasters(dialogView(main, "taster_fragment")).getChildAt(0).findViewById(R.id.close_button);
        close.performClick();
        // tapped again while its row goes
        close.performClick();
        LobbyHost.runUntil(() -> "close".equals(servers.gateway.dialogAnswer("toaster-1")), "the close answer at the server");
        LobbyHost.runUntil(() -> toasterCount(main) == 1, "the first toaster's removal");
        View left = toasters(dialogView(main, "taster_fragment")).getChildAt(0);
        // Exactly one row remains and it is toaster-2's, so the second tap did not remove the
        // other toaster.
        assertEquals("Your bonus is waiting", ((TextView) left.findViewById(R.id.toaster_text)).getText().toString());
    }
}
