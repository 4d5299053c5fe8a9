/*
 * Each test starts the local servers and the lobby against the configuration host's load URL. It
 * asks the lobby's common-dialogs service to show one regulatory dialog and waits until that
 * dialog's fragment exists and has a view. It then reads or clicks that view. The time-limit
 * dialog is looked up in the platform fragment manager, while the broken-game and autoplay dialogs
 * are looked up in the support fragment manager. The servers are stopped after every test.
 */
package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.DialogType;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The regulatory dialogs the games ask the lobby for (Lobby.commonDialogs), in the lobby started against the
 * local configuration host (stubs/com/bralevo/stubs/server), whose configuration has no style of its own for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplianceDialogsTest {

    private Servers servers;
    private MainActivity main;
    private MiddleLayer middle;

    @Before
    public void startTheLobby() throws Exception {
        // Servers.start is given the data directory and two zeros. This must run first, because
        // the lobby is started next against the load URL of the configuration host it opens.
        servers = Servers.start(Servers.dataDir(), 0, 0);
        main = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The middle layer is taken from the application only after the lobby has started, and
        // every test reaches the dialogs through it.
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    @Test
    public void aSessionTimeLimitThatCannotBeExtendedOffersOnlyTheWayOut() {
        // Only goToLobby sets this flag. The listener's extend throws, so any extension fails the
        // test.
        AtomicBoolean toLobby = new AtomicBoolean();
        // There is a single time option and the last boolean is false, and the checks below expect
        // neither the extend button nor the time spinner to be shown.
        middle.getLobby().getCommonDialogs().showTimeLimitDialog(main.getFragmentManager(), "Your session time is up",
                Collections.singletonList("15 min"), DialogType.INFO, false, new CommonDialogs.TimeLimitDialogListener() {
                    @Override
                    public void goToLobby() {
                        toLobby.set(true);
                    }

                    @Override
                    public void extend(int time) {
                        throw new AssertionError("extended by " + time);
                    }
                });
        // A dialog fragment can be registered before its view exists, so both conditions are
        // awaited before the view is read.
        LobbyHost.runUntil(() -> main.getFragmentManager().findFragmentByTag("timeLimitDialog") != null
                && ((DialogFragment) main.getFragmentManager().findFragmentByTag("timeLimitDialog")).getView() != null, "the time limit");
        View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("timeLimitDialog")).getView();
        assertEquals("Your session time is up", ((TextView) dialog.findViewById(R.id.popup_text)).getText().toString());
        // isShown is false when the view itself or any of its ancestors is not visible.
        assertFalse(dialog.findViewById(R.id.extend_btn).isShown());
        assertFalse(dialog.findViewById(R.id.spinner_time).isShown());

        // The assertion comes right after the click with no wait, so goToLobby is expected to have
        // run during performClick.
        dialog.findViewById(R.id.to_lobby_btn).performClick();
        assertTrue(toLobby.get());
    }

    @Test
    public void aBrokenGameTheLobbyDoesNotListIsResumedWithoutACrash() {
        // The game id is one the lobby does not list, and the test only requires that the dialog
        // opens and closes without throwing.
        middle.getLobby().getCommonDialogs().showBrokenGameDialog(main.getSupportFragmentManager(),
                Collections.singletonList("no_such_game"), false);
        LobbyHost.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("wbrokenGameDialogTag") != null
                && main.getSupportFragmentManager().findFragmentByTag("wbrokenGameDialogTag").getView() != null, "the broken game's offer");
        // requireView would throw without a view, and the wait above rules that out.
        main.getSupportFragmentManager().findFragmentByTag("wbrokenGameDialogTag").requireView()
                .findViewById(R.id.positiveButton).performClick();
        // The tag leaving the support fragment manager shows that the dialog was dismissed by the
        // positive button.
        LobbyHost.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("wbrokenGameDialogTag") == null, "the offer's close");
    }

    @Test
    public void theAutoplayLimitsButtonsTakeTheDialogsSize() {
        // Both listener methods are empty because only the confirm button's padding is checked.
        middle.getLobby().getCommonDialogs().showAutoPlayDialog(main, new AutoPlayDialogListener() {
            @Override
            public void onExit() {
            }

            @Override
            public void onConfirm(long lossLimitInCents, long singleWinLimitInCents, boolean singleWinOn, boolean jackPotWinOn, long totalBet) {
            }
        }, new AutoPlayDialogParams(100, false));
        LobbyHost.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Autoplay_Dialog_Tag") != null
                && main.getSupportFragmentManager().findFragmentByTag("Autoplay_Dialog_Tag").getView() != null, "the autoplay limits");
        View confirm = main.getSupportFragmentManager().findFragmentByTag("Autoplay_Dialog_Tag").requireView()
                .findViewById(R.id.com_pt_autoplay_btn_confirm);
        // The expected value is read from the same dimension resource, so the check holds at any
        // screen density.
        int padding = main.getResources().getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_padding);
        assertEquals(padding, confirm.getPaddingLeft());
        assertEquals(padding, confirm.getPaddingTop());
    }
}
