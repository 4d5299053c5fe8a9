/*
 * Runs the lobby end to end under Robolectric against local servers started fresh for each test.
 * Each test logs a player in through the middle layer and asks the lobby to run the roulette
 * module in real mode. It then catches the game-screen intent the lobby starts for result, builds
 * that activity, and acts on the running native game or its overlays. Every asynchronous step is
 * awaited with LobbyHost.runUntil on a condition and a label. Teardown ends the game screen, stops
 * the servers and clears the process-wide loader state, so the next test installs and loads the
 * module again.
 */
package com.bralevo.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget;
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The stand-in roulette module (rou) opened for real money from the lobby, against the local gateway (players
 * lucky/lucky123, 75.00 EUR, and demo/demo123, gateway/players.json): the game logs in and takes its limits from the
 * gateway (gateway/casino.json), its credit the player's balance, and a round is settled there on the drawn pocket,
 * its win reaching the lobby's balance; the leaderboard menu over the game makes another leaderboard the player's
 * primary one; the game's advisor lists the games of its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class RealMoneyGameTest {

    private Servers servers;
    private MiddleLayer middle;
    private MainActivity lobby;
    /**
     * Set only by openRouletteForRealMoney, so it stays unset in a test that never opens the game.
     */
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startTheLobby() throws Exception {
        // The servers start before the lobby because the lobby is handed the config host's load
        // URL to read its configuration from.
        servers = Servers.start(Servers.dataDir(), 0, 0);
        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // Taken from the application after the lobby has started, so it is the same middle layer
        // the lobby itself uses.
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    private void logIn(String player, String password) {
        middle.getUserService().login(player, password, Collections.emptyMap());
        // Login is asynchronous; waiting for the logged-in state keeps every later step from
        // running against a logged-out user.
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
    }

    @After
    public void stopServers() throws Exception {
        // The game screen is ended first, while the servers it talks to are still running.
        NativeGameTest.endGame(gameScreen);
        servers.stop();
        // the native game's class helper, class loader and module, set for the whole process
        Reflection.setHelper(null);
        // Without these resets the loader and the registered "rou" module would carry into the
        // next test in the same process; removing "rou" makes the next installModule register it
        // afresh.
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    /** The game screen that the lobby opens for rou in real mode, and its native game once it runs. */
    private Core2GameFragment openRouletteForRealMoney() throws Exception {
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        // The module is installed before runGame so that the lobby finds rou's code when it
        // launches the game.
        NativeGameTest.installModule(game);
        lobby.runGame(new LaunchGameParams("rou").gameInfo(game).realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<Intent> started = new AtomicReference<>();
        // Each poll takes the next intent started for result, which consumes it, and keeps only
        // the one for MultipleGamesActivity; any other intents started on the way are skipped.
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next.intent);
            return started.get() != null;
        }, "the game screen");
        // Kept in the field so that teardown and nativeGame() can reach the activity.
        gameScreen = NativeGameTest.openGameScreen(started.get());
        return NativeGameTest.coreFragment(gameScreen.get());
    }

    private NativeGameFragment nativeGame() {
        // Gives null until the native fragment has been added under the "firstGameFragment" tag;
        // the cast of null still passes.
        return (NativeGameFragment) gameScreen.get().getSupportFragmentManager().findFragmentByTag("firstGameFragment");
    }

    @Test
    public void aRoundIsSettledOnTheGatewayAndItsWinShowsInTheLobbysBalance() throws Exception {
        logIn("lucky", "lucky123");
        Core2GameFragment core = openRouletteForRealMoney();
        // The game logged in for real money: its credit is the player's balance on the gateway (75.00), in cents.
        LobbyHost.runUntil(() -> RouletteGame.engine() != null && GameContext.user().getBalance() != null
                && GameContext.user().getBalance().getAmount() == 7500L, "the game's real-money login");

        playARoundOn17(core);
        // The gateway settled the bet (10 off, 360 back) and the lobby shows the player's new balance.
        LobbyHost.runUntil(() -> "\u20ac78.50".equals(middle.getRepository().getUserInfo().getBalanceInfo().getBalances()
                .get("total_balance").getFormattedValue()), "the settled balance in the lobby");
    }

    /**
     * A straight bet of 10 on 17 in the running roulette, the game's test cheat fixing the pocket the server draws (17
     * pays 35 to 1): the round is dealt on 17.
     */
    static void playARoundOn17(Core2GameFragment core) {
        // Holds either the DealResult or the Throwable, so one wait covers both outcomes and the
        // assertion message below shows a failure's cause.
        AtomicReference<Object> round = new AtomicReference<>();
        // The bet, the cheat and the round run inside the game view's event queue, not on the test
        // thread, which only waits for the round to fill in.
        core.gameView().queueEvent(() -> {
            RouletteEngine engine = RouletteGame.engine();
            engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(10L));
            // Set before playRound so that the one-element list fixes the pocket for this round's
            // draw.
            RouletteGame.state().setCheatDealResults(new ArrayList<>(Collections.singletonList(17)));
            RouletteGame.roundProcessor().playRound(new Callback<DealResult>() {
                @Override
                public void onSuccess(DealResult value) {
                    round.set(value);
                }

                @Override
                public void onFailure(Throwable t) {
                    round.set(t);
                }
            });
        });
        LobbyHost.runUntil(() -> round.get() != null, "the round");
        assertTrue(String.valueOf(round.get()), round.get() instanceof DealResult);
        assertEquals(17, ((DealResult) round.get()).getPocketNumber());
    }

    @Test
    public void theLeaderboardMenuOverTheGameSetsThePrimaryLeaderboard() throws Exception {
        logIn("demo", "demo123");
        openRouletteForRealMoney();
        AtomicReference<LeaderBoardFragment> widgets = new AtomicReference<>();
        // The overlay and its leaderboard container appear asynchronously, so both are looked up
        // again on every poll and read as null until they exist; the condition also waits for the
        // first widget to be visible.
        LobbyHost.runUntil(() -> {
            Fragment overlay = nativeGame().getChildFragmentManager().findFragmentByTag(GameUiFragment.FM_TAG);
            Fragment container = overlay == null ? null
                    : overlay.getChildFragmentManager().findFragmentById(com.bralevo.gameplatform.R.id.leaderBoardContainer);
            widgets.set(container instanceof LeaderBoardFragment ? (LeaderBoardFragment) container : null);
            return widgets.get() != null && widgets.get().requireView().findViewById(R.id.leaderBoardWidget1).getVisibility() == View.VISIBLE;
        }, "the leaderboard widgets over the game");
        // The primary id is checked before the click so that the later change to 8 is known to
        // come from the menu choice.
        assertEquals("7", middle.getLeaderboardHelper().getLeaderBoardPrimaryId());

        // The widget opens the menu of the game's leaderboards; choosing Roulette Royale (8) makes it the primary one.
        widgets.get().requireView().findViewById(R.id.leaderBoardWidget1).performClick();
        AtomicReference<View> royale = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            // The menu is a DialogFragment tagged EXPANDED_MENU under the widget fragment; its
            // rows live in the dialog's own window, so the search starts at that window's decor
            // view, and the poll gives null until the dialog exists.
            DialogFragment menu = (DialogFragment) widgets.get().getChildFragmentManager().findFragmentByTag("EXPANDED_MENU");
            royale.set(menu == null || menu.getDialog() == null ? null : item(menu.getDialog().getWindow().getDecorView(), "Roulette Royale"));
            return royale.get() != null;
        }, "the leaderboard menu");
        // The click goes to the widget inside the row, not to the row view itself.
        royale.get().findViewById(R.id.leaderBoardWidget).performClick();
        LobbyHost.runUntil(() -> "8".equals(middle.getLeaderboardHelper().getLeaderBoardPrimaryId()), "the primary leaderboard set");
        // The gateway keeps it: the player's primary widget tag, read again, names leaderboard 8.
        assertEquals("8", middle.getLeaderboardHelper().requestPrimaryLeaderBoardId().blockingGet());
    }

    /** The menu's item (a leaderboard widget with its name) that shows the name. */
    private static View item(View view, String name) {
        // findViewById also matches the view itself, so an outer container would satisfy the first
        // two checks; requiring a RecyclerView parent keeps the match at the level of a list row.
        if (view.findViewById(R.id.leaderBoardWidget) instanceof LeaderBoardWidget && view.findViewById(R.id.textView5) != null
                && name.equals(((TextView) view.findViewById(R.id.textView5)).getText().toString()) && view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            return view;
        }
        // The search is depth-first in child order and returns the first row that matches, or null
        // if no row does.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = item(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGamesAdvisorListsTheGamesOfItsType() throws Exception {
        logIn("demo", "demo123");
        openRouletteForRealMoney();
        gameScreen.get().openGameAdvisor("rou", false);
        // Robolectric only records started activities, so the test reads the intent and builds the
        // advisor activity from it itself.
        Intent intent = shadowOf(gameScreen.get()).getNextStartedActivityForResult().intent;
        assertEquals(GameAdvisorActivity.class.getName(), intent.getComponent().getClassName());
        GameAdvisorActivity advisor = Robolectric.buildActivity(GameAdvisorActivity.class, intent).setup().get();
        // the other roulette of the gateway's games: the HTML roulette, titled Roulette in the configuration
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(advisor.getWindow().getDecorView()).contains("Roulette"), "the advisor's games");
    }
}
