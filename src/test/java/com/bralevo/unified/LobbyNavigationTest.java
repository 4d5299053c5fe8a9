/*
 * Each test starts the servers from their default data and the lobby through LobbyHost, waits for
 * the tabbed main screen, then follows one entry by clicking views found with find and waiting
 * with LobbyHost.runUntil. Robolectric does not run the activity stack itself. Screens that the
 * lobby starts are read from its queue of started intents (runUntilNextActivity, nextForResult)
 * and built by hand. Their results are handed back with receiveResult. The @After step ends any
 * game screen, stops the servers and clears the process-wide class helper, class loader and the
 * rou and eurou modules that a native game installs, so that the next test does not inherit them.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevo.game.download.GameState;
import com.bralevo.gameplatform.GameHostingTest;
import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.gameplatform.NativeGameTest;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.deeplink.DeepLinkActivity;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.gametour.GameTourFinishActivity;
import com.bralevo.unified.gametour.GameTourFragment;
import com.bralevo.unified.login.LoginAndPagesTest;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.submenu.SubmenuActivity;
import com.bralevo.unified.submenu.SubmenuFragment;
import com.bralevo.utils.reflection.Reflection;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The lobby's entries followed from the lobby's start to their screens, against the local stand-in servers
 * (players demo/demo123): the first screen's header (login, Join, the menu button), login from a menu item that needs
 * it (whose action, the virtual card, then runs), the submenu screen's Join, the game tour (logged out, its
 * Start first downloading its game; logged in, its in-game menu's item switching to its next game) to its finish
 * page, the recently downloaded toast after a download, a local notification's link.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyNavigationTest {

    private Servers servers;
    private ActivityController<MultipleGamesActivity> gameScreen;
    private MainActivity lobby;
    /**
     * The lobby's middle layer, used to read the login state and the games' download state.
     */
    private MiddleLayer middle;

    @Before
    public void startTheLobby() throws Exception {
        // The shared data directory, unedited, unlike the GeoComply test's edited copy.
        servers = Servers.start(Servers.dataDir(), 0, 0);
        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        middle = lobby.middleLayer;
        // the configuration has a fixed categories bar: the first screen is the one with the category tabs
        LobbyHost.runUntil(() -> content(lobby) instanceof MainScreenWithTabsFragment && content(lobby).getView() != null, "the main screen");
    }

    @After
    public void stopTheServers() throws Exception {
        // Runs before the servers stop, so the game is gone before the servers it uses.
        NativeGameTest.endGame(gameScreen);
        servers.stop();
        // a native game installs its module's class helper and class loader for the whole process
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        // The keys are the codes of the tour's two native games, the only modules these tests
        // install.
        ModulesProvider.INSTANCE.getModules().remove("rou");
        ModulesProvider.INSTANCE.getModules().remove("eurou");
    }

    private static Fragment content(androidx.fragment.app.FragmentActivity activity) {
        // The fragment currently in the lobby's content area. It is null until one is added, which
        // is why the waits check it before they use its view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** The first shown view under root with the id, or the first view with the text when id is 0. */
    public static View find(View root, int id, String text) {
        // Two modes. A non-zero id matches only a shown view with that id. An id of 0 matches a
        // TextView whose text is exactly the given one, whether shown or not, so a test can find a
        // hidden menu item and then check isShown itself. The first match in depth-first order
        // wins.
        if (id != 0 ? root.isShown() && root.getId() == id : root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The login form the lobby shows, filled in and sent. */
    private LoginFragment logInThroughTheForm() {
        // The form is sent with the good password, and this call returns only once the user state
        // reports a login.
        LoginFragment form = sendTheForm("demo123");
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        return form;
    }

    /** The login form the lobby shows, sent with demo and the password. */
    private LoginFragment sendTheForm(String password) {
        // Sends the form without waiting for any result, so tests can look at either the error or
        // the login.
        LoginFragment form = LoginAndPagesTest.shownLoginForm(lobby);
        LoginAndPagesTest.submit(form, "demo", password);
        return form;
    }

    @Test
    public void theFirstScreensLoginRefusesAWrongPasswordTakesTheGoodOneAndShowsTheBalance() {
        // The header's login button opens the form that sendTheForm fills in.
        find(content(lobby).requireView(), R.id.login_btn, null).performClick();
        TextView error = sendTheForm("wrong1").requireView().findViewById(R.id.login_error);
        // The error view exists as soon as the form does, so the test waits for it to become shown
        // rather than for it to exist.
        LobbyHost.runUntil(error::isShown, "the login's error");
        // A refused password must leave the player logged out before the good password is tried.
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
        LoginFragment form = logInThroughTheForm();
        // The balance view is part of the header only after login, so finding it proves that the
        // header has switched to the logged-in state.
        LobbyHost.runUntil(() -> !form.isAdded() && content(lobby) instanceof MainScreenWithTabsFragment
                && find(content(lobby).requireView(), R.id.balance, null) != null, "the login form to close");
        // players.json: demo has 1000.00 EUR
        assertEquals("\u20ac1,000.00", ((TextView) find(content(lobby).requireView(), R.id.balance, null)).getText().toString());
    }

    @Test
    public void theFirstScreensJoinOpensTheRegistrationPage() {
        find(content(lobby).requireView(), R.id.join_now_btn, null).performClick();
        LobbyHost.runUntil(() -> content(lobby) instanceof ExternalPageFragment, "the registration page");
        // The page address is passed to the fragment as its externalPage.url argument; here it is
        // the configuration host's registration page.
        assertEquals(servers.configHost.getBaseUrl() + "/pages/registration.html",
                content(lobby).requireArguments().getString("externalPage.url"));
    }

    @Test
    public void theFirstScreensMenuButtonOpensTheDrawer() {
        DrawerLayout drawer = lobby.findViewById(R.id.drawer_layout);
        // find in text mode also finds hidden views, so this shows the item exists but is hidden
        // while the drawer is closed.
        assertFalse(find(drawer, 0, "Virtual card").isShown());
        ((View) find(content(lobby).requireView(), R.id.menu_button_inner, null).getParent()).performClick();
        // the drawer slides open in the window's frames, which Robolectric does not draw: the test draws them
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // A frame is drawn on every pass, which lets the drawer's slide advance until it reports
        // open.
        LobbyHost.runUntil(() -> {
            lobby.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        }, "the drawer");
        assertTrue(find(drawer, 0, "Virtual card").isShown());
    }

    @Test
    public void aMenuItemThatNeedsLoginAsksForItThenRunsItsActionTheVirtualCard() {
        ((View) find(content(lobby).requireView(), R.id.menu_button_inner, null).getParent()).performClick();
        // The drawer's item is looked up by its text, as the player sees it.
        View item = find(lobby.findViewById(R.id.menu_items_container), 0, "Virtual card");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        // Clicks the nearest ancestor of the text that has a click listener, the view that
        // actually takes the tap.
        item.performClick();
        // The item needs a login, so the click showed the login form, which this fills in.
        logInThroughTheForm();
        // the item's action after the login: the player's virtual card, from the gateway's player info (demo, M)
        AtomicReference<View> card = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            // The dialog is found by its tag, and its view is created after it is added, so both
            // are checked on every pass.
            DialogFragment dialog = (DialogFragment) lobby.getSupportFragmentManager().findFragmentByTag("virtual_card_dialog");
            if (dialog != null && dialog.getView() != null) card.set(dialog.getView());
            return card.get() != null;
        }, "the virtual card");
        // The card's user line is built from the gateway's player info for demo.
        assertEquals("Mr Demo Player", ((TextView) card.get().findViewById(R.id.tv_user_info)).getText().toString());
    }

    @Test
    public void theSubmenuScreensJoinOpensTheRegistrationPage() {
        // a game's menu opens the lobby menu's submenus on a screen of their own
        middle.getLobby().openSubmenu(lobby, "more", false);
        // The submenu comes as an intent the lobby started, and is built into its own activity
        // below.
        Intent next = LobbyHost.runUntilNextActivity(lobby);
        SubmenuActivity submenu = Robolectric.buildActivity(SubmenuActivity.class, next).setup().get();
        // Waiting for the Favourites item makes sure the submenu's list has loaded, not just its
        // fragment.
        LobbyHost.runUntil(() -> content(submenu) instanceof SubmenuFragment && content(submenu).getView() != null
                && find(content(submenu).requireView(), 0, "Favourites") != null, "the submenu");
        find(content(submenu).requireView(), R.id.join_now_btn, null).performClick();
        LobbyHost.runUntil(() -> content(submenu) instanceof ExternalPageFragment, "the registration page");
        // The submenu screen's Join leads to the same registration page as the main screen's Join.
        assertEquals(servers.configHost.getBaseUrl() + "/pages/registration.html",
                content(submenu).requireArguments().getString("externalPage.url"));
    }

    /** The shown main screen's game tour section (the configuration's tour of the native roulette, its list's last row) opens the tour. */
    private View openTheGameTour() {
        LobbyHost.runUntil(() -> content(lobby) != null && content(lobby).getView() != null
                && find(content(lobby).getView(), R.id.games_list, null) != null, "the main screen's list");
        // The tour section is the list's last row. Scrolling to it makes the RecyclerView bind
        // that row, since only bound rows are in the view tree.
        RecyclerView list = (RecyclerView) find(content(lobby).requireView(), R.id.games_list, null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Binding happens on a later layout pass, so the button is polled for instead of looked up
        // right after the scroll.
        LobbyHost.runUntil(() -> find(list, R.id.start_game_tour, null) != null, "the game tour section");
        find(list, R.id.start_game_tour, null).performClick();
        LobbyHost.runUntil(() -> content(lobby) instanceof GameTourFragment && content(lobby).getView() != null, "the game tour");
        return content(lobby).requireView();
    }

    /** The game screen that the screen (the lobby, or the game screen it replaces) starts, once its game has logged in. */
    private MultipleGamesActivity theToursGame(android.app.Activity from) {
        // The controller is kept in gameScreen so that @After ends the game even if the test
        // fails.
        gameScreen = NativeGameTest.openGameScreen(nextForResult(from, MultipleGamesActivity.class).intent);
        Core2GameFragment core = NativeGameTest.coreFragment(gameScreen.get());
        // Logged in means the game's context has a user with a balance; NativeGameTest.onGame
        // evaluates this against the game's context.
        LobbyHost.runUntil(() -> NativeGameTest.onGame(core, () -> GameContext.user() != null && GameContext.user().getBalance() != null),
                "the tour's game logged in");
        return gameScreen.get();
    }

    @Test
    @Config(shadows = NativeGameTest.ShadowDexFile.class)
    public void theGameTourStartsFromTheMainScreenLoggedOutOrInAndEndsOnItsFinishPage() throws Exception {
        // logged out: the tour's Start downloads its game, none being installed; once installed, Start opens it
        View tourScreen = openTheGameTour();
        // Logged out, with the game not installed, this click starts the game's download instead
        // of the game.
        find(tourScreen, R.id.start_game_tour, null).performClick();
        GameInfo rou = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        LobbyHost.runUntil(() -> middle.getGameLayer().getGameState(rou) == GameState.Installed, "the tour's game downloaded");
        // The same button now opens the installed game, and theToursGame picks up the screen it
        // starts.
        find(tourScreen, R.id.start_game_tour, null).performClick();
        theToursGame(lobby);
        // Ended here so that the next launch, from the tour, opens a new game screen.
        NativeGameTest.endGame(gameScreen);
        // the player is back a few seconds later (the lobby ignores a second launch within 3 s of the first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // logged in (from the tour screen's header, which closes back to the main screen), the tour starts again
        find(tourScreen, R.id.login_btn, null).performClick();
        // The login form is closed and the main screen is back, so the tour is opened again from
        // the start.
        LoginFragment form = logInThroughTheForm();
        LobbyHost.runUntil(() -> !form.isAdded() && !(content(lobby) instanceof GameTourFragment), "the login form to close");
        find(openTheGameTour(), R.id.start_game_tour, null).performClick();
        MultipleGamesActivity first = theToursGame(lobby);
        // the tour's next game downloads while its first is played; once installed, the in-game menu offers it
        GameInfo eurou = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("eurou");
        // The second game's download is polled here because the menu's tour item appears only once
        // that game is installed.
        LobbyHost.runUntil(() -> middle.getGameLayer().getGameState(eurou) == GameState.Installed, "the tour's next game downloaded");
        View menu = GameHostingTest.openTheMenu(first);
        LobbyHost.runUntil(() -> GameHostingTest.withText(menu, "Next tour game") != null, "the menu's tour item");
        GameHostingTest.tapTheItem(menu, "Next tour game");
        // its tap closes the game screen and opens the tour's second game in its place
        ActivityController<MultipleGamesActivity> firstScreen = gameScreen;
        LobbyHost.runUntil(first::isFinishing, "the first game's screen to close");
        // The finishing first screen is paused and stopped before its replacement is built, and
        // destroyed only afterwards, as a device would do.
        firstScreen.pause().stop();
        // The second game is started by the first game screen, not by the lobby, so its intent is
        // read from that screen's queue.
        MultipleGamesActivity screen = theToursGame(first);
        firstScreen.destroy();
        // The game screen's fragment tagged firstGameFragment reports which game code is running.
        assertEquals("eurou", ((NativeGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment")).getCurrentGameCode());
        // the tour's last game: its menu has no tour item; leaving it shows the tour's finish page, whose OK closes the game screen
        View lastMenu = GameHostingTest.openTheMenu(screen);
        assertNull(GameHostingTest.withText(lastMenu, "Next tour game"));
        // Lobby leaves the last game, which starts the advisor and, once the advisor's result is
        // back, the tour's finish page.
        GameHostingTest.tapTheItem(lastMenu, "Lobby");
        // a real game offers its advisor first; the player closes it, which leaves the game
        ShadowActivity.IntentForResult advice = nextForResult(screen, GameAdvisorActivity.class);
        // The advisor is built by hand from the intent the game screen started.
        GameAdvisorActivity advisor = Robolectric.buildActivity(GameAdvisorActivity.class, advice.intent).setup().get();
        LobbyHost.runUntil(() -> find(advisor.getWindow().getDecorView(), R.id.close_button, null) != null, "the advisor's close button");
        find(advisor.getWindow().getDecorView(), R.id.close_button, null).performClick();
        assertTrue(advisor.isFinishing());
        // The advisor's result is handed back to the game screen, as the system would do once the
        // advisor finished.
        shadowOf(screen).receiveResult(advice.intent, shadowOf(advisor).getResultCode(), shadowOf(advisor).getResultIntent());
        ShadowActivity.IntentForResult finish = nextForResult(screen, GameTourFinishActivity.class);
        // The request code tells the game screen that the result it gets later is the finish
        // page's.
        assertEquals(MultipleGamesActivity.GAME_TOUR_FINISH_REQUEST_CODE, finish.requestCode);
        // The tour travels to the finish page as a parcelable extra, and its id names the
        // configuration's roulette tour.
        GameTourModel tour = finish.intent.getParcelableExtra(GameTourFinishActivity.Companion.getGAME_TOUR_KEY());
        assertEquals("roulette_tour", tour.getId());
        GameTourFinishActivity page = Robolectric.buildActivity(GameTourFinishActivity.class, finish.intent).setup().get();
        page.findViewById(R.id.ok_btn).performClick();
        assertTrue(page.isFinishing());
        // Handing back the finish page's result is what finishes the game screen.
        shadowOf(screen).receiveResult(finish.intent, shadowOf(page).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }

    public static ShadowActivity.IntentForResult nextForResult(android.app.Activity from, Class<?> screen) {
        // AtomicReference, so that the lambda can keep the match.
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            // Intents for other screens are taken off the queue and dropped. If a screen started
            // the advisor and then the finish page, asking for the finish page consumes both.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        }, screen.getSimpleName());
        return started.get();
    }

    @Test
    @Config(shadows = NativeGameTest.ShadowDexFile.class)
    public void aDownloadedGameIsOfferedInTheRecentlyDownloadedToast() {
        // the native roulette downloaded as the lobby downloads a game: its packages from the configuration host
        GameInfo rou = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        // Starts the download directly, the same way the lobby downloads a game.
        middle.getGameLayer().downloadGame(rou);
        View toast = lobby.findViewById(R.id.recently_downloaded_toast);
        // The toast's view is part of the lobby's layout, so the test waits for it to be shown,
        // not to exist.
        LobbyHost.runUntil(toast::isShown, "the recently downloaded toast");
        assertEquals("Native Roulette is downloaded", ((TextView) toast.findViewById(R.id.game_downloaded_message)).getText().toString());
        // its tap plays the game for real money: the lobby asks for the login first, then starts the game
        toast.performClick();
        // the player takes a few seconds over the form (the lobby ignores a second launch within 3 s of the first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The toast's tap needs a login for real money; the game starts only after this login.
        logInThroughTheForm();
        // The game screen is started for a result with the lobby's games request code, so it is
        // the launch the toast asked for.
        assertEquals(MainActivity.REQUEST_CODE_GAMES, nextForResult(lobby, MultipleGamesActivity.class).requestCode);
    }

    @Test
    public void aLocalNotificationsLinkOpensItsScreen() {
        LobbyApplication application = (LobbyApplication) lobby.getApplication();
        // the app goes to the background (the process's lifecycle owner tells it): its local notifications are
        // scheduled; the configuration's one comes after a day away, and its alarm goes off
        application.onAppBackgrounded();
        // The alarm the background step scheduled; its pending intent is saved by Robolectric
        // instead of waiting for the alarm to fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(application.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Broadcasting the saved intent does what the alarm would do when it fires, without the
        // wait of a day.
        application.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        LobbyHost.runUntil(() -> !shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty(),
                "the notification");
        // The first posted notification is the configuration's only local one.
        Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New slots", notification.extras.getString(Notification.EXTRA_TITLE));

        // its tap: the link goes to the app's deep link entry, which hands it to the lobby
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Resolves the tap's intent the way the system would, which shows that the manifest routes
        // the link to the deep link activity.
        ResolveInfo target = application.getPackageManager().resolveActivity(tap, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        // The resolved class is set on a copy of the intent, because buildActivity needs a named
        // component.
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(tap).setClassName(application, target.activityInfo.name)).setup().get();
        // The deep link activity passes the link on by starting the lobby, whose intent is read
        // here.
        Intent toLobby = LobbyHost.runUntilNextActivity(link);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, toLobby).setup().get();
        // The link opens the slots category; waiting for one of its games proves the list has
        // loaded.
        LobbyHost.runUntil(() -> content(opened) instanceof CategoryFragment && content(opened).getView() != null
                && find(content(opened).requireView(), 0, "Lucky Slot") != null, "the slots category");
    }

    @Test
    public void aTourGamesDetailsOpenFromTheIntentAsTheSystemDeliversIt() {
        // a tour game's tile opens its details with the tour; the system hands the screen its intent through a parcel
        View tourScreen = openTheGameTour();
        // The tour's game tiles load after the tour screen, so the tile is polled for.
        LobbyHost.runUntil(() -> NativeGameTest.tile(tourScreen, "Native Roulette") != null, "the tour's game");
        NativeGameTest.tap(NativeGameTest.tile(tourScreen, "Native Roulette").findViewById(R.id.ripple_effect_button));
        Intent details = nextForResult(lobby, GameDetailsActivity.class).intent;
        Parcel parcel = Parcel.obtain();
        // The intent is written to a parcel and read back, as the system does when it delivers an
        // intent. Extras that cannot survive the round trip then fail here as they would on a
        // device.
        details.writeToParcel(parcel, 0);
        // Reading has to start from position 0; after the write, the position sits at the end of
        // the data.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        GameDetailsActivity screen = Robolectric.buildActivity(GameDetailsActivity.class, delivered).setup().get();
        // The details are checked through the shown texts, so a game name that is present but
        // hidden does not pass.
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(screen.getWindow().getDecorView()).contains("Native Roulette"), "the details");
    }
}
