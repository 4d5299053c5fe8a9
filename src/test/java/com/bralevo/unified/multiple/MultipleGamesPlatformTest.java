/*
 * The test starts the lobby, drains the activities its startup asked for and clears earlier
 * toasts. It then asks MultipleGamesPlatform to start a game built from an id, a title and an
 * explicit engine type. It checks that no activity was started and that the toast shows the
 * localized unavailable-game text.
 */
package com.bralevo.unified.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start of a game from the lobby, by its engine type (the stand-in gateway lists no SGA address). */
@RunWith(RobolectricTestRunner.class)
public class MultipleGamesPlatformTest {

    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    @Test
    public void anSgaGameWhoseAddressCannotBeHadIsReportedUnavailableAndOpensNothing() {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // getNextStartedActivity removes each recorded intent, so after this loop any started
        // activity can only come from the game launch.
        while (shadowOf(lobby).getNextStartedActivity() != null) {
            // the start's own screens are left aside
        }
        // Clearing the toasts shown during startup means the count in the wait below only sees
        // this launch's result.
        ShadowToast.reset();
        GameInfo info = new GameInfo();
        info.setId("sga_game");
        info.setEngineType(5);
        info.setTitle("SGA game");
        // The lobby game info is built from the plain game info, whose id matches the launch
        // params below.
        LobbyGameInfo game = new LobbyGameInfo.Builder(info).build();
        MultipleGamesPlatform.INSTANCE.startGame(lobby, new LaunchGameParams("sga_game").gameInfo(game).realMode(false));
        // Either outcome ends the wait, so a wrongly started activity is caught by the assertion
        // below rather than by a timeout. peek leaves the intent in place for that check.
        LobbyHost.runUntil(() -> ShadowToast.shownToastCount() > 0 || shadowOf(lobby).peekNextStartedActivity() != null,
                "the game's start or its error");
        // getNextStartedActivity must find nothing: the launch reported an error and opened no
        // screen.
        assertNull(shadowOf(lobby).getNextStartedActivity());
        // The expected text is looked up through I18N by its key rather than written out.
        assertEquals(I18N.Companion.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), ShadowToast.getTextOfLatestToast());
    }
}
