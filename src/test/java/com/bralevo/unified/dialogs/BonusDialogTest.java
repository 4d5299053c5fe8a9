/*
 * Logs the player into a lobby started against the local servers and waits for the dialog the
 * gateway sends, then clicks its positive button. It checks the answer at the gateway and the game
 * list that the same dialog tag then shows.
 */
package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A bonus dialog: the player lucky/lucky123 of the local gateway has a bonus waiting (gateway/players.json); once
 * the lobby's window session starts the server sends its dialog, the lobby shows it, the player accepts it, the
 * answer reaches the server and the bonus's games (its details at the server) are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusDialogTest {

    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /**
     * Looks the fragment up on every call, since the tag may hold a new fragment later. It returns
     * the decor view only while the dialog shows, and null otherwise.
     */
    private static View bonusDialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BonusDialogTag");
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aWaitingBonusIsAcceptedAndItsGamesShown() {
        MainActivity main = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The cast holds because the host's app class extends LobbyApplication.
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("lucky", "lucky123", Collections.emptyMap());
        // The wait is for the positive button to be shown, not just for the fragment, so the click
        // below lands on a visible button.
        LobbyHost.runUntil(() -> bonusDialog(main) != null && bonusDialog(main).findViewById(R.id.positive_button).isShown(), "the bonus dialog");
        assertEquals("Take 10 free spins on Native Roulette?",
                ((TextView) bonusDialog(main).findViewById(R.id.message_textview)).getText().toString());

        bonusDialog(main).findViewById(R.id.positive_button).performClick();
        // The gateway keeps the player's answer under the dialog's key, and the wait ends when
        // that answer reads accept.
        LobbyHost.runUntil(() -> "accept".equals(servers.gateway.dialogAnswer("bonus|501|fs")), "the answer at the server");
        // the bonus's games, as the server's bonus details list them: the native roulette's tile
        LobbyHost.runUntil(() -> bonusDialog(main) != null && bonusDialog(main).findViewById(R.id.rv_items_list).isShown(), "the bonus's games");
        DialogFragment games = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BonusDialogTag");
        // The games dialog carries its game codes in the items_list argument, here the single code
        // rou.
        assertEquals(Collections.singletonList("rou"), games.requireArguments().getStringArrayList("items_list"));
    }
}
