/*
 * Checks leaderboards inside a native game against freshly started local servers. The test logs in
 * on the lobby, installs the roulette module, and launches it in real mode. It then builds the
 * game screen from the captured intent. It polls down the fragment tree, from the game fragment to
 * its UI overlay and then to the leaderboard container, until a widget shows the player's rank.
 * After that it has the gateway change the rank and waits for the widget to follow. Teardown ends
 * the game before stopping the servers and clears the process-wide state the native game set.
 */
package com.bralevo.unified.leaderboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.gameplatform.NativeGameTest;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget;
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The leaderboards, against the local gateway (stubs/com/bralevo/stubs/server, player demo/demo123, whose leaderboard 7 is in
 * gateway/players.json): at the login the middle layer asks for the player's primary widget tag, subscribes to the
 * leaderboard summaries and asks each one's details; a game of the leaderboard (the native roulette, rou) opened for
 * real money from the lobby gets the widget in its overlay, which shows the player's position, and a summary the
 * server pushes when the rank changes shows there too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class LeaderboardSummaryTest {

    private Servers servers;
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        // Ended first, while the servers are still running.
        NativeGameTest.endGame(gameScreen); // the widget's view model lets go of the middle layer
        servers.stop();
        // the native game's class helper, class loader and module, set for the whole process
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    /** The game screen that the tile's play button opens for the game in real mode, with the game in it. */
    private MultipleGamesActivity openGame(MainActivity lobby, LobbyGameInfo game) {
        lobby.runGame(new LaunchGameParams(game.getId()).gameInfo(game).realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<Intent> started = new AtomicReference<>();
        // Each poll takes the next activity started for a result, skipping others until the game
        // screen's intent appears.
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next.intent);
            return started.get() != null;
        }, "the game screen");
        // Robolectric does not launch started activities, so the screen is built from the intent
        // here.
        gameScreen = NativeGameTest.openGameScreen(started.get());
        return gameScreen.get();
    }

    /** Whether one of the leaderboard widgets over the game shows the text. */
    private static boolean widgetShows(MultipleGamesActivity screen, String text) {
        // The text can appear on any of the three widgets, so each visible one is checked.
        for (int id : new int[] {R.id.leaderBoardWidget1, R.id.leaderBoardWidget2, R.id.leaderBoardWidget3}) {
            LeaderBoardWidget widget = screen.findViewById(id);
            if (widget != null && widget.getVisibility() == View.VISIBLE && text.equals(widget.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWidgetOverTheGameShowsThePlayersPositionAndTheServersPushedSummary() throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        // Installed before the launch, so the game screen finds the rou module.
        NativeGameTest.installModule(game);
        MultipleGamesActivity screen = openGame(lobby, game);
        LobbyHost.runUntil(() -> {
            NativeGameFragment fragment = (NativeGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            Fragment overlay = fragment == null ? null : fragment.getChildFragmentManager().findFragmentByTag(GameUiFragment.FM_TAG);
            // The path is the first game fragment, then its child GameUiFragment found by FM_TAG,
            // then the fragment in the leaderBoardContainer.
            return overlay != null && overlay.getChildFragmentManager().findFragmentById(com.bralevo.gameplatform.R.id.leaderBoardContainer) instanceof LeaderBoardFragment
                    && widgetShows(screen, "#5");
        }, "the player's position at the login, in the game's overlay");

        // Sets demo's rank on leaderboard 7 to 3 at the gateway, whose pushed summary should turn
        // the widget to "#3".
        servers.gateway.rank("demo", 7, 3);
        LobbyHost.runUntil(() -> widgetShows(screen, "#3"), "the pushed summary's position");
    }
}
