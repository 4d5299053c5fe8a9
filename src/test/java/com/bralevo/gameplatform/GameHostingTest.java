/*
 * Drives the lobby app under Robolectric against local stub servers to check how a hosted game's
 * screen handles its overlay menu, the in-game dialogs and an HTML game's loading screen. Each
 * test opens a game through play, which installs the native module when needed, waits for the
 * lobby to start the game screen for result, and builds that screen. Helpers then find the
 * overlay, open its menu and tap items by their visible text. They poll with LobbyHost.runUntil,
 * because the game and the network work finish asynchronously. Teardown ends the game and clears
 * process-wide state.
 */
package com.bralevo.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.html.game.HtmlGameFragment;
import com.bralevo.unified.ingamelobby.InGameLobbyActivity;
import com.bralevo.unified.login.LoginActivity;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.newgamemenu.GameMenuDialogKotlin;
import com.bralevo.utils.reflection.Reflection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
 * The game hosts joined to the game's overlay, its in-game menu and the in-game dialogs, from the lobby's
 * start against the local servers (stubs/com/bralevo/stubs/server: player demo/demo123; the stand-in configuration's
 * in-game menu lists Lobby, More games, and Play for real in a game for fun, with Log out for a logged-in player): the
 * native roulette (rou, the stand-in module) and the HTML roulette (html_roulette) opened as their tiles open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class GameHostingTest {

    private Servers servers;
    private MiddleLayer middle;
    private MainActivity lobby;
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startTheLobby() throws Exception {
        // The servers start before the lobby, which is pointed at the config host's URL.
        servers = Servers.start(Servers.dataDir(), 0, 0);
        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The middle layer gives the tests the user service for login checks and the repository
        // for the lobby's balance.
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    @After
    public void stopTheServers() throws Exception {
        NativeGameTest.endGame(gameScreen);
        servers.stop();
        // the native game's class helper, class loader and module, set for the whole process
        Reflection.setHelper(null);
        // Process-wide settings are cleared so that the next test starts from scratch.
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        // Removing the module lets the next play install it again.
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    private void logIn() {
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        // Login completes asynchronously, so the test waits until the user state reports a
        // logged-in player.
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
    }

    /** The intent the screen started for the given result code, once it has. */
    private static Intent startedForResult(Activity from, Class<? extends Activity> next, int requestCode) {
        // Each poll takes the next activity recorded as started for result and keeps it only if
        // both the request code and the target class match; entries that don't match are dropped.
        ShadowActivity shadow = shadowOf(from);
        AtomicReference<Intent> started = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult intent = shadow.getNextStartedActivityForResult();
            // For example, play's lookup matches the lobby's start of MultipleGamesActivity with
            // code 10000.
            if (intent != null && intent.requestCode == requestCode && next.getName().equals(intent.intent.getComponent().getClassName())) {
                started.set(intent.intent);
            }
            return started.get() != null;
        }, next.getSimpleName() + " for result " + requestCode);
        return started.get();
    }

    /** The game screen that the tile's play button opens (the native game's module installed first). */
    private MultipleGamesActivity play(String gameId, boolean realMode) throws Exception {
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo(gameId);
        // Engine type 2 takes the native path: its module is installed before launch and its
        // screen is opened through NativeGameTest, while any other type is built directly as an
        // activity.
        if (game.getEngineType() == 2) {
            NativeGameTest.installModule(game);
        }
        // Launches the game the same way a tile's play button does, in fun or real mode as asked.
        lobby.runGame(new LaunchGameParams(gameId).gameInfo(game).realMode(realMode));
        Intent started = startedForResult(lobby, MultipleGamesActivity.class, 10000);
        // Kept in a field so that teardown can end whichever game screen is open.
        gameScreen = game.getEngineType() == 2 ? NativeGameTest.openGameScreen(started)
                : Robolectric.buildActivity(MultipleGamesActivity.class, started).setup();
        return gameScreen.get();
    }

    private static Fragment firstGame(MultipleGamesActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
    }

    private static GameUiFragment overlay(MultipleGamesActivity screen) {
        Fragment game = firstGame(screen);
        // Returns null while the game fragment is missing or not yet added, so polling callers
        // retry instead of throwing.
        return game == null || !game.isAdded() ? null : (GameUiFragment) game.getChildFragmentManager().findFragmentByTag(GameUiFragment.FM_TAG);
    }

    /**
     * The native game tells the platform, on its own thread, that it shows its table with its menu button enabled, as
     * its main scene does (the stand-in module has no scenes).
     */
    private static void gameShowsItsTable(MultipleGamesActivity screen) {
        if (overlay(screen) != null) {
            // Skipped while there is no overlay, because the game fragment that owns the core
            // fragment may not be attached yet.
            onTheGamesThread(screen, () -> {
                if (GameContext.campaignState() != null) { // its start-up done, the game's own menu state sent
                    GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
                    GameContext.cp().setMenuState(true, true);
                }
            });
        }
    }

    private static void gameShowsItsMenu(MultipleGamesActivity screen) {
        // Polls until the overlay's menu button is shown and enabled, and nudges the game to
        // report its table after each failed try, since early reports can come before the game is
        // ready.
        LobbyHost.runUntil(() -> {
            GameUiFragment overlay = overlay(screen);
            View button = overlay == null || overlay.getView() == null ? null : overlay.requireView().findViewById(com.bralevo.gameplatform.R.id.menuButton);
            if (button != null && button.isShown() && button.isEnabled()) {
                return true;
            }
            gameShowsItsTable(screen);
            return false;
        }, "the game's menu button");
    }

    /** The native game's overlay menu button pressed: the menu's window, once it lists its items. */
    public static View openTheMenu(MultipleGamesActivity screen) {
        gameShowsItsMenu(screen);
        // The click goes to the button's container rather than to the button itself.
        overlay(screen).requireView().findViewById(com.bralevo.gameplatform.R.id.menuButtonContainer).performClick();
        AtomicReference<View> window = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            // The menu dialog lives in the game fragment's child fragment manager, not in the
            // activity's.
            DialogFragment menu = (DialogFragment) firstGame(screen).getChildFragmentManager().findFragmentByTag(GameMenuDialogKotlin.Companion.getTAG());
            window.set(menu == null || menu.getDialog() == null ? null : menu.getDialog().getWindow().getDecorView());
            // The dialog can exist before its list is filled; a visible Lobby item shows that the
            // items are there.
            return window.get() != null && withText(window.get(), "Lobby") != null;
        }, "the game's menu");
        return window.get();
    }

    private static void chooseFromTheMenu(MultipleGamesActivity screen, String item) {
        tapTheItem(openTheMenu(screen), item);
    }

    /** The item with the text tapped in the open menu's window. */
    public static void tapTheItem(View menu, String item) {
        View holder = withText(menu, item);
        // Climbs from the matched text view to its menu_item_holder ancestor, which is the view
        // that gets clicked.
        while (holder.getId() != R.id.menu_item_holder) {
            holder = (View) holder.getParent();
        }
        holder.performClick();
    }

    public static View withText(View view, String text) {
        // Depth-first search in child order that only matches views which are shown, so hidden
        // copies of a label are passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View dialog(MultipleGamesActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // Null until the dialog fragment exists and has built its dialog, so it works as a polling
        // condition.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Runs the step on the native game's own thread, and waits a while for it. */
    private static void onTheGamesThread(MultipleGamesActivity screen, Runnable step) {
        // The core fragment nested in the game fragment is the one NativeGameTest.onGame needs in
        // order to reach the game's thread.
        Core2GameFragment core = (Core2GameFragment) firstGame(screen).getChildFragmentManager().findFragmentByTag(NativeGameFragment.CORE_FRAGMENT_TAG);
        // onGame takes a value-returning step, so the Runnable is wrapped and null is returned.
        NativeGameTest.onGame(core, () -> {
            step.run();
            return null;
        });
    }

    @Test
    public void theMenusLobbyItemClosesTheNativeGameToTheLobby() throws Exception {
        // A fun-mode game with no player logged in, as the test that follows also uses.
        MultipleGamesActivity screen = play("rou", false);
        chooseFromTheMenu(screen, "Lobby");
        LobbyHost.runUntil(screen::isFinishing, "the game screen to close");
        // The screen finishes with the same code, 10000, that the lobby used to start it.
        assertEquals(10000, shadowOf(screen).getResultCode());
    }

    @Test
    public void theMenusMoreGamesItemListsTheInGameLobbysGamesAndOpensTheOneChosen() throws Exception {
        MultipleGamesActivity screen = play("rou", false);
        chooseFromTheMenu(screen, "More games");
        // The More games item opens the in-game lobby for result on the game screen.
        Intent inGameLobbyIntent = startedForResult(screen, InGameLobbyActivity.class, NativeGameFragment.IN_GAME_LOBBY_REQUEST_CODE);
        InGameLobbyActivity inGameLobby = Robolectric.buildActivity(InGameLobbyActivity.class, inGameLobbyIntent).setup().get();
        // its title, its category and the category's games but the one running
        View games = inGameLobby.findViewById(R.id.recyclerView);
        LobbyHost.runUntil(() -> NativeGameTest.tile(games, "Blackjack") != null, "the in-game lobby's games");
        assertEquals(Arrays.asList("More games", "Close", "Table games", "Roulette", "Blackjack"),
                LobbyHost.visibleTexts(inGameLobby.getWindow().getDecorView()));

        // the roulette chosen: its details, where the player plays it for fun
        NativeGameTest.tap(NativeGameTest.tile(games, "Roulette").findViewById(R.id.ripple_effect_button));
        Intent detailsIntent = startedForResult(inGameLobby, GameDetailsActivity.class, 1000); // its details' request
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, detailsIntent).setup().get();
        LobbyHost.runUntil(() -> details.findViewById(R.id.play_demo_btn) != null && details.findViewById(R.id.play_demo_btn).isShown(), "the details' demo button");
        details.findViewById(R.id.play_demo_btn).performClick();
        LobbyHost.runUntil(details::isFinishing, "the details to hand the game on");
        // The test hands each finished screen's result back by hand, from the details screen to
        // the in-game lobby and then to the game screen, in the order the screens were opened.
        shadowOf(inGameLobby).receiveResult(detailsIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        LobbyHost.runUntil(inGameLobby::isFinishing, "the in-game lobby to hand the game on");
        shadowOf(screen).receiveResult(inGameLobbyIntent, shadowOf(inGameLobby).getResultCode(), shadowOf(inGameLobby).getResultIntent());

        // the native game's screen closes, and the game screen of the roulette chosen opens with its page
        Intent next = startedForResult(screen, MultipleGamesActivity.class, 10000);
        assertTrue(screen.isFinishing());
        // The old controller is ended before the field is reused for the new game screen.
        NativeGameTest.endGame(gameScreen);
        gameScreen = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup();
        // The chosen game opens as an HTML fragment, so the wait holds until that fragment has its
        // view.
        LobbyHost.runUntil(() -> firstGame(gameScreen.get()) instanceof HtmlGameFragment && firstGame(gameScreen.get()).getView() != null, "the roulette chosen");
        WebView webView = firstGame(gameScreen.get()).requireView().findViewById(R.id.html_game_web_view);
        // The page URL must start with the config host's game page, and the html_roulette id comes
        // first among its query parameters.
        LobbyHost.runUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl())
                .startsWith(servers.configHost.getBaseUrl() + "/pages/game.html?game=html_roulette&"), "the roulette's page");
    }

    @Test
    public void theMenusLogOutItemAsksThenLogsOutAndLeavesTheGame() throws Exception {
        logIn();
        MultipleGamesActivity screen = play("rou", false);
        chooseFromTheMenu(screen, "Log out");
        // Choosing Log out first asks for confirmation, so the player is still logged in until the
        // positive button is pressed.
        LobbyHost.runUntil(() -> dialog(screen, "native_game_logout_dialog") != null, "the logout question");
        assertTrue(middle.getUserService().getUserState().isLoggedIn());
        dialog(screen, "native_game_logout_dialog").findViewById(R.id.positive_button).performClick();
        LobbyHost.runUntil(() -> !middle.getUserService().getUserState().isLoggedIn() && screen.isFinishing(), "the logout and the lobby");
        // Logging out leaves the game with the same result code the lobby started it with.
        assertEquals(10000, shadowOf(screen).getResultCode());
    }

    @Test
    public void aFunGameSwitchesToRealThroughTheLogin() throws Exception {
        MultipleGamesActivity screen = play("rou", false);
        chooseFromTheMenu(screen, "Play for real");
        // Play for real starts the login screen for result on the game screen itself.
        Intent login = startedForResult(screen, LoginActivity.class, MultipleGamesActivity.LOGIN_REQUEST_CODE);
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LobbyHost.runUntil(() -> loginScreen.findViewById(R.id.login_button) != null, "the login form");
        ((EditText) loginScreen.findViewById(R.id.login_user_name)).setText("lucky");
        ((EditText) loginScreen.findViewById(R.id.login_password)).setText("lucky123");
        loginScreen.findViewById(R.id.login_button).performClick();
        LobbyHost.runUntil(loginScreen::isFinishing, "the login screen's result");
        // The login's result goes back to the game screen, which then switches the running game to
        // real mode without closing it.
        shadowOf(screen).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());

        LobbyHost.runUntil(() -> overlay(screen).isRealMode(), "the game in real mode");
        assertFalse(screen.isFinishing());
        // the same game logged in to the gateway: its credit is the player's balance (75.00, not the fun 1,000.00), in
        // cents, and the gateway settles its round (10 off, 360 back)
        LobbyHost.runUntil(() -> GameContext.user().getBalance().getAmount() == 7500L, "the game's real-money credit");
        RealMoneyGameTest.playARoundOn17(NativeGameTest.coreFragment(screen));
        // 7500 cents, less the 10-cent bet and plus the 360 won, gives 7850, which the lobby's
        // total balance shows as 78.50.
        LobbyHost.runUntil(() -> "\u20ac78.50".equals(middle.getRepository().getUserInfo().getBalanceInfo().getBalances()
                .get("total_balance").getFormattedValue()), "the settled balance in the lobby");
        // the real game's menu, still on the game's event bus
        List<String> items = LobbyHost.visibleTexts(openTheMenu(screen));
        // Logged in, the menu drops Play for real and offers Log out.
        assertEquals(Arrays.asList("Lobby", "More games", "Log out"), items);
    }

    @Test
    public void theGamesRealityCheckPausesItAndItsContinueReachesTheServerAndResumesIt() throws Exception {
        logIn();
        MultipleGamesActivity screen = play("rou", true);
        // Waits until the native game reports that it is not busy, nudging it to show its table
        // until then, so that the check arrives while the game is idle.
        LobbyHost.runUntil(() -> {
            boolean idle = firstGame(screen) instanceof NativeGameFragment && ((NativeGameFragment) firstGame(screen)).isGameNotBusy();
            if (!idle) {
                gameShowsItsTable(screen);
            }
            return idle;
        }, "the game idle");
        UKRealityCheckResponsibleGamingInfo check = new UKRealityCheckResponsibleGamingInfo();
        check.setDialogId("rc-game");
        check.setMessage("You have been playing for 60 minutes");
        // Pushed to demo, the player logged in above, as if it came from the gateway.
        servers.gateway.push("demo", new UKRealityCheckResponsibleGamingResponse(check));

        LobbyHost.runUntil(() -> dialog(screen, "realityCheckDialog") != null, "the reality check over the game");
        assertEquals("You have been playing for 60 minutes",
                ((TextView) dialog(screen, "realityCheckDialog").findViewById(R.id.message_textview)).getText().toString());
        // the paused game runs nothing queued for its thread: its pause switch is read from here
        LobbyHost.runUntil(() -> GameContext.getPauseProperty().getValue(), "the game paused");
        dialog(screen, "realityCheckDialog").findViewById(R.id.positive_button).performClick();
        // The server records the answer "reset" under the dialog id the check carried.
        LobbyHost.runUntil(() -> "reset".equals(servers.gateway.dialogAnswer("rc-game")), "the continue answer at the server");
        LobbyHost.runUntil(() -> !GameContext.getPauseProperty().getValue(), "the game resumed");
    }

    @Test
    public void theHtmlGamesLoadingScreenShowsUntilItsPageHasLoaded() throws Exception {
        logIn();
        // An HTML game in real mode, which shows its loading screen over the page.
        MultipleGamesActivity screen = play("html_roulette", true);
        AtomicReference<View> loadingScreen = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            Fragment game = firstGame(screen);
            ViewGroup container = game == null || game.getView() == null ? null : game.requireView().findViewById(R.id.html_game_loading_screen_container);
            // The loading screen is the container's first child, and it is absent until added.
            loadingScreen.set(container == null || container.getChildCount() == 0 ? null : container.getChildAt(0));
            return loadingScreen.get() != null && loadingScreen.get().isShown();
        }, "the loading screen over the game page");
        WebView webView = ((HtmlGameFragment) firstGame(screen)).requireView().findViewById(R.id.html_game_web_view);
        LobbyHost.runUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(servers.configHost.getBaseUrl()), "the game page");
        // The URL is loaded but no finish has been reported yet, so the loading screen is still
        // shown.
        assertTrue(loadingScreen.get().isShown());

        // Robolectric's WebView loads nothing: the test plays its engine, which tells the client the page has loaded.
        String url = shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The start is reported before the finish, in the order a real page load uses.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        LobbyHost.runUntil(() -> !loadingScreen.get().isShown(), "the loading screen gone");
    }
}
