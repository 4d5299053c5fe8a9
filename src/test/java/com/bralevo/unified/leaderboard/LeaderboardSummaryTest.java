package com.bralevo.unified.leaderboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.language.LanguageSelectorActivity;
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget;
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * J29 against the local gateway (stubs/com/bralevo/stubs/server, player demo/demo123, whose leaderboard 7 is in
 * gateway/players.json): at the login the middle layer asks for the player's primary widget tag, subscribes to the
 * leaderboard summaries and asks each one's details; the widget over the game scene shows the player's position, and
 * a summary the server pushes when the rank changes shows there too.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardSummaryTest {

    private Servers servers;
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        LobbyHost.grantPermissions(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServers() throws Exception {
        if (gameScreen != null) {
            gameScreen.pause().stop().destroy(); // the widget's view model lets go of the middle layer
        }
        servers.stop();
    }

    /** The launcher, the first run's language selector, the splash again, then the lobby, and the player logged in. */
    private MainActivity loggedInLobby() {
        Intent launcher = LobbyHost.launcherIntent(RuntimeEnvironment.getApplication(), servers.configHost.getLoadPhpUrl());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Activity languages = Robolectric.buildActivity(LanguageSelectorActivity.class, LobbyHost.runUntilNextActivity(splash)).setup().get();
        LobbyHost.runUntil(() -> languages.findViewById(R.id.ok_btn) != null, "the language list");
        languages.findViewById(R.id.ok_btn).performClick();
        splash = Robolectric.buildActivity(SplashScreenActivity.class, LobbyHost.runUntilNextActivity(languages)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LobbyHost.runUntilNextActivity(splash)).setup().get();
        LobbyHost.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_layout) != null, "the lobby");
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        return main;
    }

    /** The game screen that the tile's play button opens for the game (as HtmlGameTest), with the game in it. */
    private MultipleGamesActivity openGame(MainActivity lobby, String gameCode) {
        lobby.runGame(new LaunchGameParams(gameCode).gameInfo(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo(gameCode)).realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<Intent> started = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next.intent);
            return started.get() != null;
        }, "the game screen");
        gameScreen = Robolectric.buildActivity(MultipleGamesActivity.class, started.get()).setup();
        MultipleGamesActivity screen = gameScreen.get();
        LobbyHost.runUntil(() -> {
            Fragment game = screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            return game != null && game.getView() != null;
        }, "the game");
        return screen;
    }

    /** Whether one of the leaderboard widgets over the game shows the text. */
    private static boolean widgetShows(MultipleGamesActivity screen, String text) {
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
        MultipleGamesActivity screen = openGame(loggedInLobby(), "html_roulette");
        // The app adds the widget only in a native game's overlay (GameUiFragment.switchLeaderBoard), and native games
        // are not in the build yet: the same lobby call adds it here over the HTML game, whose game context the game
        // screen hands the widget (MultipleGamesActivity.gameContextProvider).
        MultipleGamesPlatform.INSTANCE.getLobby().addLeaderBoardFragment(screen.getSupportFragmentManager(), android.R.id.content);
        LobbyHost.runUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LeaderBoardFragment
                && widgetShows(screen, "#5"), "the player's position at the login");

        servers.gateway.rank("demo", 7, 3);
        LobbyHost.runUntil(() -> widgetShows(screen, "#3"), "the pushed summary's position");
    }
}
