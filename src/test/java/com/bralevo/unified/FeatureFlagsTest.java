/*
 * Runs the lobby under Robolectric against local servers started for each test on an edited copy
 * of their data, one test per feature or configuration shape. data copies every file of the
 * servers' data directory into a temporary folder. edit rewrites one JSON file there through a
 * Consumer, and serve does both for base.json before starting the servers. Each test then starts
 * the lobby on the config host's load.php URL and drives it through deep links, views or pushed
 * notifications, polling with LobbyHost.runUntil. The servers stop after each test, and the rule
 * deletes the temporary folder.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo;
import com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification;
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.deeplink.DeepLinkNavigator;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.chat.ChatFragment;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.balancepopup.BalancePopupDialog;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.language.LanguageSelectorActivity;
import com.bralevo.unified.login.LoginAndPagesTest;
import com.bralevo.unified.login.PlayerAccountTest;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.promotions.PromotionsFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.unified.splashscreen.configschooser.ConfigsChooserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The jobs that the stand-in configuration's flags keep off, each run with its flag on in a variant of the local
 * servers' data (stubs/com/bralevo/stubs/server): the external configuration merged through its adapter with the
 * URL list's asset libraries, the server's pushed toaster and popup, the chat types, the location check, the
 * suggested games, the games that need a feature and the configs chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptingWebView.class)
public class FeatureFlagsTest {

    /**
     * Each test gets a fresh folder that is deleted after it, so edited data never touches the
     * shared data directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every test here starts the servers into this field, and stopServers stops them.
     */
    private Servers servers;

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /** A copy of the servers' data. */
    static File data(TemporaryFolder folder) throws Exception {
        // newFolder throws if data already exists in this test's folder, so data can be called
        // only once a test.
        File data = folder.newFolder("data");
        Path from = Servers.dataDir().toPath();
        // Files.walk holds directory handles open, hence the try-with-resources. Only regular
        // files are copied, and folders are made as each file needs them.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : paths.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Keeps each file's path relative to the source, so for example
                // config/base/base.json lands at data/config/base/base.json.
                Path to = data.toPath().resolve(from.relativize(path).toString());
                // Parent folders are made first, because Files.copy does not create them.
                Files.createDirectories(to.getParent());
                Files.copy(path, to);
            }
        }
        return data;
    }

    /** The data's JSON object file (config/..., gateway/...) changed as given. */
    static File edit(File data, String file, Consumer<JSONObject> change) throws Exception {
        // Reads the whole file as UTF-8, lets change alter the parsed object in place and writes
        // it back over the same file. The original's formatting is not kept.
        Path changed = data.toPath().resolve(file);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(changed), StandardCharsets.UTF_8));
        change.accept(json);
        Files.write(changed, json.toString().getBytes(StandardCharsets.UTF_8));
        // Returns the data root, not the file, so the call can be passed straight to
        // Servers.start.
        return data;
    }

    /** The servers started on a copy of their data whose base.json is changed as given. */
    private void serve(Consumer<JSONObject> base) throws Exception {
        // Each call makes a new copy, so one test's edit never reaches another.
        servers = Servers.start(edit(data(folder), "config/base/base.json", base), 0, 0);
    }

    /**
     * Sets one key in a top-level section. Any failure, such as a missing section, becomes an
     * AssertionError, so the change lambdas need no try block for it.
     */
    static void put(JSONObject json, String section, String key, Object value) {
        try {
            json.getJSONObject(section).put(key, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment content(MainActivity lobby) {
        // The fragment in the content area at the moment of the call; each poll calls this again.
        return lobby.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /**
     * Depth-first search that returns the first WebView met, or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MiddleLayer middle() {
        // The Robolectric application is cast, so it must be a LobbyApplication.
        return ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    private static void logIn(String user, String password) {
        // Logs in through the user service with no extra parameters, then polls until the user
        // state reports a login.
        middle().getUserService().login(user, password, Collections.emptyMap());
        LobbyHost.runUntil(() -> middle().getUserService().getUserState().isLoggedIn(), "the login");
    }

    @Test
    public void theExternalConfigurationIsMergedThroughItsAdapterWithTheGamesAssetsLibrary() throws Exception {
        // This test changes two files, so it builds its data itself rather than through serve.
        File data = edit(data(folder), "config/base/base.json", base -> {
            put(base, "Feature", "external_config_enabled", true);
            put(base, "Feature", "external_image_library_enabled", true);
        });
        // the URL list names a games assets library of its own
        Path urls = data.toPath().resolve("gateway/urls.json");
        // A plain text replace that needs the value's closing quote, so only an address ending in
        // brand/games/assets is changed. If the text is absent, the file stays as it was and the
        // icon check below fails.
        Files.write(urls, new String(Files.readAllBytes(urls), StandardCharsets.UTF_8)
                .replace("{host}/brand/games/assets\"", "{host}/library/games\"").getBytes(StandardCharsets.UTF_8));
        servers = Servers.start(data, 0, 0);
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // external/lobby.json renames the HTML roulette; brand/adapter.js merges it into the configuration
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(content(lobby).requireView()).contains("Roulette Royale"), "the merged title");
        assertTrue(LobbyHost.visibleTexts(content(lobby).requireView()).contains("Lucky Slot"));
        String icon = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette").getImageIcon("10x10", false, false, false).toString();
        // Only the start of the icon address is checked: the host's base URL, the library path
        // written into the URL list above, then the game's id, as in
        // base/library/games/html_roulette/.
        assertTrue(icon, icon.startsWith(servers.configHost.getBaseUrl() + "/library/games/html_roulette/"));
    }

    @Test
    public void theServersPushedToasterAndPopupShow() throws Exception {
        serve(base -> {
            put(base, "Feature", "toaster_messages_enabled", true);
            put(base, "Feature", "popup_messages_enabled", true);
        });
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The pushes below are addressed to the account logged in here.
        logIn("second", "second123");

        PlayerToasterDialogInfo toaster = new PlayerToasterDialogInfo();
        // The dialog is described by a JSON string carrying its id, the message the toaster must
        // show, and its dialog data.
        toaster.setDialogInfoJson("{\"_type\":\"com.pt.casino.platform.playermessage.DialogInfo\",\"dialogId\":\"toaster-2\","
                + "\"message\":\"A new table is open\",\"dialogData\":{\"closeButtonInput\":\"close\"}}");
        servers.gateway.push("second", new PlayerToasterDialogNotification(toaster));
        // Waits until the DialogFragment tagged taster_fragment has a dialog that holds the
        // toaster's text view.
        LobbyHost.runUntil(() -> dialogView(lobby, "taster_fragment") != null
                && dialogView(lobby, "taster_fragment").findViewById(R.id.toaster_text) != null, "the toaster");
        assertEquals("A new table is open",
                ((TextView) dialogView(lobby, "taster_fragment").findViewById(R.id.toaster_text)).getText().toString());

        PlayerDialogInfo popup = new PlayerDialogInfo();
        popup.setDialigInfoJson("{\"_type\":\"com.pt.casino.platform.playermessage.DialogInfo\",\"dialogId\":\"popup-1\","
                + "\"message\":\"Your weekly bonus is ready\",\"dialogData\":{\"closeButtonInput\":\"close\"}}");
        servers.gateway.push("second", new PlayerDialogNotification(popup));
        // The popup's fragment is looked up by its dialogId, popup-1, and finding it is the whole
        // check.
        LobbyHost.runUntil(() -> dialogView(lobby, "popup-1") != null, "the popup");
    }

    @Test
    public void aGameThatNeedsAFeatureThatIsOffIsLeftOutOfTheLobby() throws Exception {
        // Video Poker needs the favourites (on) and the KRise feature (off)
        serve(base -> {
            try {
                // Only the native_poker entry gets the filter; its required features are an object
                // keyed 0 and 1.
                JSONArray games = base.getJSONObject("Game_Content").getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    if ("native_poker".equals(games.getJSONObject(i).getString("game_id"))) {
                        games.getJSONObject(i).put("filter:filter_", new JSONObject(
                                "{\"strings:required_features\": {\"0\": \"favorites_enabled\", \"1\": \"krise_enabled\"}}"));
                    }
                }
            } catch (Exception e) {
                // A base.json without these sections fails the test here, before any server
                // starts.
                throw new AssertionError(e);
            }
        });
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // Waits on a game that stays, so the list is known to be loaded before the absence of
        // Video Poker is checked. A wait for a title to be missing would pass before anything
        // loaded.
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(content(lobby).requireView()).contains("Lucky Slot"), "the lobby's games");
        List<String> texts = LobbyHost.visibleTexts(content(lobby).requireView());
        assertTrue(texts.toString(), texts.contains("Roulette"));
        assertTrue(texts.toString(), !texts.contains("Video Poker"));
    }

    private static View dialogView(MainActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // null until both the fragment and its Dialog exist, so it can be polled; otherwise the
        // decor view of the dialog's window, which holds the dialog's content.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theLobbysChatLoadsTheChatPage() throws Exception {
        serve(base -> put(base, "licensee_settings", "chat_type", "Bralevo"));
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        lobby.openChat();
        LobbyHost.runUntil(() -> content(lobby) instanceof ChatFragment && content(lobby).getView() != null
                && webView(content(lobby).requireView()) != null, "the chat");
        // The in-lobby chat loads /pages/chat.html from the config host in ChatFragment. The
        // External type in the next test adds ?type=external and shows in ExternalPageFragment.
        assertEquals(servers.configHost.getBaseUrl() + "/pages/chat.html", shadowOf(webView(content(lobby).requireView())).getLastLoadedUrl());
    }

    @Test
    public void anExternalChatOpensTheExternalChatsPage() throws Exception {
        serve(base -> put(base, "licensee_settings", "chat_type", "External"));
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        lobby.openChat();
        LobbyHost.runUntil(() -> content(lobby) instanceof ExternalPageFragment && content(lobby).getView() != null
                && shadowOf(webView(content(lobby).requireView())).getLastLoadedUrl() != null, "the external chat");
        assertEquals(servers.configHost.getBaseUrl() + "/pages/chat.html?type=external",
                shadowOf(webView(content(lobby).requireView())).getLastLoadedUrl());
    }

    @Test
    public void theRegistrationPagesAutoLoginGoesOnToItsRedirectAsThePageGaveIt() throws Exception {
        serve(base -> put(base, "Feature", "auto_login_enabled", true));
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        LobbyNavigationTest.find(content(lobby).requireView(), R.id.join_now_btn, null).performClick();
        LobbyHost.runUntil(() -> content(lobby) instanceof ExternalPageFragment && content(lobby).getView() != null, "the registration page");
        // The registration page's WebView, whose client receives the htcmd commands below.
        WebView page = webView(content(lobby).requireView());
        // the new player is logged in and sent on to the page's offer, whose address holds a percent sign
        String redirect = servers.configHost.getBaseUrl() + "/pages/deposit.html?bonus=50%";
        // Calls the page's WebViewClient as the page's own navigation would. Uri.encode turns the
        // redirect into one parameter, so for example ?bonus=50% travels as %3Fbonus%3D50%25 and
        // must be decoded exactly once.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "htcmd://login?username=demo&password=demo123&redirect_url=" + Uri.encode(redirect));
        // Compared with the undecoded redirect, so decoding it twice, or not at all, would leave a
        // different string in externalPage.url.
        LobbyHost.runUntil(() -> content(lobby) instanceof ExternalPageFragment
                && redirect.equals(content(lobby).requireArguments().getString("externalPage.url")), "the offer's page");
    }

    @Test
    public void theRegistrationPagesLoginWithABackAddressLogsInWhenThePageGoesHome() throws Exception {
        serve(base -> put(base, "Feature", "auto_login_enabled", true));
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        LobbyNavigationTest.find(content(lobby).requireView(), R.id.join_now_btn, null).performClick();
        LobbyHost.runUntil(() -> content(lobby) instanceof ExternalPageFragment && content(lobby).getView() != null, "the registration page");
        WebView page = webView(content(lobby).requireView());
        // the login waits on the page, whose back address holds a percent sign, until the page goes home
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "htcmd://login?username=demo&password=demo123&backUrl="
                + Uri.encode(servers.configHost.getBaseUrl() + "/pages/deposit.html?bonus=50%"));
        assertFalse(middle().getUserService().getUserState().isLoggedIn());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "htcmd://goToHomePage");
        LobbyHost.runUntil(() -> middle().getUserService().getUserState().isLoggedIn(), "the login");
    }

    @Test
    public void theConfigsChooserStartsTheLobbyOnTheChosenBrandAndEnvironment() throws Exception {
        // the chooser's lists are at the configuration host the settings name (localhost:8080)
        servers = Servers.start(Servers.dataDir(), 8080, 0);
        Application application = RuntimeEnvironment.getApplication();
        LobbyHost.grantPermissions(application);
        // the build switch showConfigsChooserActivity (a resource) on: the splash hands its start to the chooser
        Intent next = new Intent(application, ConfigsChooserActivity.class)
                .putExtra(ConfigsChooserActivity.EXTRA_INITIAL_SPLASH_INTENT, LobbyHost.launcherIntent(application, null));
        // The chooser is given the splash's launcher intent to go on with, and setup takes it
        // through create, start and resume.
        ConfigsChooserActivity chooser = Robolectric.buildActivity(ConfigsChooserActivity.class, next).setup().get();
        // Both spinners get their adapters once the lists arrive from the host, so both must exist
        // and be non-empty before start is clicked.
        LobbyHost.runUntil(() -> chooser.brandsSpinner.getAdapter() != null && chooser.environmentsSpinner.getAdapter() != null
                && chooser.brandsSpinner.getAdapter().getCount() > 0 && chooser.environmentsSpinner.getAdapter().getCount() > 0, "the brands and environments");
        chooser.findViewById(R.id.config_chooser_start).performClick();
        // The intent the chooser starts next, which carries the choice as extras.
        Intent chosen = LobbyHost.runUntilNextActivity(chooser);
        // Both extras point at the host on port 8080 that the servers were started on.
        assertEquals("http://localhost:8080/load.php", chosen.getStringExtra("LOAD_PHP"));
        assertEquals("http://localhost:8080/brand/env.json", chosen.getStringExtra("ENV_PATH"));
        // the splash loads the chosen configuration: a first run goes on to the language selector
        Activity again = Robolectric.buildActivity(SplashScreenActivity.class, chosen).setup().get();
        assertEquals(LanguageSelectorActivity.class.getName(), LobbyHost.runUntilNextActivity(again).getComponent().getClassName());
    }

    /** The device's geocoder: every place it is asked about is in Great Britain. */
    @Implements(Geocoder.class)
    public static class BritishGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored; the single address carries only its
            // locale and the country code GB.
            Address address = new Address(Locale.UK);
            address.setCountryCode("GB");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = BritishGeocoder.class)
    public void theLocationCheckLetsInAPlayerInAnAllowedCountry() throws Exception {
        serve(base -> {
            // GB is the only allowed country and none is blocked, so a GB address passes the
            // check.
            put(base, "licensee_settings", "location_check_enabled", true);
            put(base, "licensee_settings", "country_codes_white_list", new JSONArray().put("GB"));
            put(base, "licensee_settings", "country_codes_black_list", new JSONArray());
        });
        // the device's GPS gives its place (London) to each request while the lobby starts
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is turned on so that simulated locations are delivered on it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.12);
        london.setTime(System.currentTimeMillis());
        // Set once startLobby returns or throws, which ends the feeding thread.
        AtomicBoolean started = new AtomicBoolean();
        // The location is fed from another thread every 100 ms while startLobby runs on this one,
        // so any request made during the start gets an answer.
        Thread gps = new Thread(() -> {
            while (!started.get()) {
                shadowOf(locations).simulateLocation(london);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        gps.start();
        try {
            LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        } finally {
            // Set in finally so the thread stops even when the start fails. join then waits for
            // its last simulateLocation before the assertion.
            started.set(true);
            gps.join();
        }
        // The country the repository took from the geocoder's address.
        assertEquals("GB", middle().getRepository().getCurrentCountryCode());
    }

    @Test
    @Config(shadows = BritishGeocoder.class)
    public void locationTurnedOnInItsSettingsLetsTheStartGoOn() throws Exception {
        serve(base -> {
            put(base, "licensee_settings", "location_check_enabled", true);
            put(base, "licensee_settings", "country_codes_white_list", new JSONArray().put("GB"));
            put(base, "licensee_settings", "country_codes_black_list", new JSONArray());
        });
        Application application = RuntimeEnvironment.getApplication();
        LobbyHost.grantPermissions(application);
        LocationManager locations = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // Location starts off for the whole device, so the splash offers its goToSettings button.
        shadowOf(locations).setLocationEnabled(false);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
                LobbyHost.launcherIntent(application, servers.configHost.getLoadPhpUrl())).setup();
        View goToSettings = splash.get().findViewById(R.id.goToSettings);
        LobbyHost.runUntil(goToSettings::isShown, "the location settings button");
        goToSettings.performClick();
        // Takes the intent that the click started, so a result can be answered for it below.
        Intent settings = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // the player turns the location on there and comes back, and the settings screen answers RESULT_CANCELED
        splash.pause().stop();
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // restart, then the result, then resume follows the order Android uses when it returns to
        // an activity that started another for a result.
        splash.restart();
        shadowOf(splash.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        splash.resume();
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.12);
        london.setTime(System.currentTimeMillis());
        // Each poll feeds the location again, because the moment the splash asks for one isn't
        // fixed here. The poll ends once the splash starts its next activity.
        LobbyHost.runUntil(() -> {
            shadowOf(locations).simulateLocation(london);
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
            // still finds it.
            return shadowOf(splash.get()).peekNextStartedActivity() != null;
        }, "the next screen");
        assertEquals(LanguageSelectorActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlayedGamesRecentlyPlayedCategoryAddsTheSuggestedGames() throws Exception {
        serve(base -> {
            put(base, "Feature", "suggested_games_enabled", true);
            try {
                // Appends an empty recently_played category and a suggested_games category that
                // lists only native_poker.
                base.getJSONObject("Game_Content").getJSONArray("categories")
                        .put(new JSONObject("{\"id\": \"recently_played\", \"name\": \"LOBBY_CATEGORY_RECENTLY_PLAYED\", \"type\": 2, \"games\": []}"))
                        .put(new JSONObject("{\"id\": \"suggested_games\", \"name\": \"LOBBY_CATEGORY_SUGGESTED\", \"type\": 2, \"games\": [\"native_poker\"]}"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        logIn("demo", "demo123");
        // A real-mode launch of the HTML roulette for the logged-in player; the next wait lasts
        // until the recently played list holds a game.
        lobby.runGame(new LaunchGameParams("html_roulette").gameInfo(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette")).realMode(true));
        LobbyHost.runUntil(() -> !middle().getGameLayer().getRecentlyPlayed().getRecentlyPlayedList().isEmpty(), "the played game");
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.GAMES + "?" + DeepLinkNavigator.CATEGORY + "=recently_played"));
        // The wait is on Video Poker, the suggested game, so it ends only once the suggestions
        // have joined the category.
        LobbyHost.runUntil(() -> content(lobby) instanceof CategoryFragment && content(lobby).getView() != null
                && LobbyHost.visibleTexts(content(lobby).requireView()).contains("Video Poker"), "the recently played games");
        List<String> texts = LobbyHost.visibleTexts(content(lobby).requireView());
        assertTrue(texts.toString(), texts.contains("Roulette"));
        assertTrue(texts.toString(), texts.contains("Suggested"));
    }

    @Test
    public void aPromotionWhoseCellStyleLeavesOutTheImageBordersShows() throws Exception {
        serve(base -> {
            try {
                // Removes only the welcome cell style's boolean:image_borders and leaves the rest
                // of the promotions style as it was.
                base.getJSONObject("Lobby_Common").getJSONObject("screen_promotions:promotions").getJSONObject("style:content")
                        .getJSONObject("promotion_cell_styles:styles").getJSONObject("style:content").getJSONObject("welcome")
                        .remove("boolean:image_borders");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.PROMOTIONS));
        // This wait is the whole check: the promotion's title must show.
        LobbyHost.runUntil(() -> content(lobby) instanceof PromotionsFragment && content(lobby).getView() != null
                && LobbyHost.visibleTexts(content(lobby).requireView()).contains("Welcome bonus"), "the promotion");
    }

    @Test
    public void theHeadersPlayerBlockShowsTheDepositButtonToEachPlayerWhoLogsIn() throws Exception {
        serve(base -> {
            try {
                // One text colour value, shared by the four elements of the player block.
                JSONObject button = new JSONObject().put("color:text", "$text");
                // Adds navbar entry 1 on the right as navigation_login, styled with user name,
                // balance, login and registration, and deposit buttons.
                base.getJSONObject("Lobby_Common").getJSONObject("screen_home:home").getJSONObject("navigation_bar_content:navbar")
                        .put("1", new JSONObject().put("string:position", "right").put("string:element_id", "navigation_login")
                                .put("style:content", new JSONObject().put("label:username", button).put("button:balance", button)
                                        .put("button:login_registration_button", button).put("button:deposit_button", button)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The deposit label is read through I18N, so the check follows whatever wording the
        // configuration gives.
        String deposit = I18N.Companion.get("LOBBY_BUTTON_DEPOSIT");
        LoginAndPagesTest.submit(LoginAndPagesTest.lobbysLoginForm(lobby), "demo", "demo123");
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(header(lobby)).contains(deposit), "demo's deposit button");
        PlayerAccountTest.logOut(lobby);
        LoginAndPagesTest.brokenGameOffer(lobby).findViewById(R.id.negativeButton).performClick();
        LobbyHost.runUntil(() -> LobbyHost.visibleTexts(header(lobby)).contains(deposit), "second's deposit button");
    }

    @Test
    public void theForgotPasswordScreenOpensWhenItsStyleLeavesOutTheUserNameAndEmailFields() throws Exception {
        serve(base -> {
            try {
                JSONObject fields = base.getJSONObject("Lobby_Common").getJSONObject("screen_forgot_password:forgot_password")
                        .getJSONObject("style:content");
                // Both keys are removed, so the screen is built with no style for these two
                // fields.
                fields.remove("textfield:username");
                fields.remove("textfield:email");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        LoginFragment form = LoginAndPagesTest.lobbysLoginForm(LobbyHost.startLobby(servers.configHost.getLoadPhpUrl()));
        form.requireView().findViewById(R.id.login_forgot_password).performClick();
        // ForgotPasswordFragment is searched among all the activity's fragments, not only the
        // content area, and must already have its view.
        LobbyHost.runUntil(() -> form.requireActivity().getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ForgotPasswordFragment && fragment.getView() != null), "the forgot password screen");
    }

    @Test
    public void theForgotPasswordScreensFieldsTakeTheInputTypesTheirStyleGives() throws Exception {
        serve(base -> {
            try {
                JSONObject fields = base.getJSONObject("Lobby_Common").getJSONObject("screen_forgot_password:forgot_password")
                        .getJSONObject("style:content");
                // The two type names under test: text is expected to give TYPE_CLASS_TEXT, and
                // none to give TYPE_NULL.
                fields.getJSONObject("textfield:username").put("string:text_input_type", "text");
                fields.getJSONObject("textfield:date_of_birth").put("string:text_input_type", "none");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        LoginFragment form = LoginAndPagesTest.lobbysLoginForm(LobbyHost.startLobby(servers.configHost.getLoadPhpUrl()));
        form.requireView().findViewById(R.id.login_forgot_password).performClick();
        Fragment[] forgot = new Fragment[1];
        // The one-element array lets the polled lambda keep the fragment it found for the
        // assertions.
        LobbyHost.runUntil(() -> (forgot[0] = form.requireActivity().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ForgotPasswordFragment && fragment.getView() != null).findFirst().orElse(null)) != null,
                "the forgot password screen");
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) forgot[0].requireView().findViewById(R.id.username_field)).getInputType());
        assertEquals(InputType.TYPE_NULL, ((TextView) forgot[0].requireView().findViewById(R.id.date_of_birth_field)).getInputType());
    }

    @Test
    public void theBalancePopupRestoredWithTheLobbyStillOpensTheDeposit() throws Exception {
        serve(base -> {
            // With the extended balance on, tapping the header's balance opens the balance popup.
            put(base, "Feature", "extended_balance_enabled", true);
            try {
                JSONObject button = new JSONObject().put("color:text", "$text");
                base.getJSONObject("Lobby_Common").getJSONObject("screen_home:home").getJSONObject("navigation_bar_content:navbar")
                        .put("1", new JSONObject().put("string:position", "right").put("string:element_id", "navigation_login")
                                .put("style:content", new JSONObject().put("label:username", button).put("button:balance", button)
                                        .put("button:login_registration_button", button).put("button:deposit_button", button)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The controller is kept rather than the activity, because screen.get() returns the
        // current activity after recreate.
        ActivityController<MainActivity> screen = LobbyHost.startLobbyScreen(servers.configHost.getLoadPhpUrl());
        LoginAndPagesTest.submit(LoginAndPagesTest.lobbysLoginForm(screen.get()), "demo", "demo123");
        LobbyHost.runUntil(() -> LobbyNavigationTest.find(header(screen.get()), R.id.header_balance, null) != null, "demo's balance");
        LobbyNavigationTest.find(header(screen.get()), R.id.header_balance, null).performClick();
        LobbyHost.runUntil(() -> balancePopup(screen.get()) != null, "the balance popup");
        // a link followed under the open popup (a notification's) opens the promotions under it
        screen.get().handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.PROMOTIONS));
        LobbyHost.runUntil(() -> content(screen.get()) instanceof PromotionsFragment && content(screen.get()).getView() != null, "the promotions");
        // Recreates the activity with the popup open and the promotions beneath it; the popup must
        // come back under its tag.
        screen.recreate();
        LobbyHost.runUntil(() -> balancePopup(screen.get()) != null, "the restored balance popup");
        // The restored popup's deposit button must act on the new activity and open the deposit
        // page.
        balancePopup(screen.get()).findViewById(R.id.deposit_btn).performClick();
        LobbyHost.runUntil(() -> content(screen.get()) instanceof ExternalPageFragment, "the deposit page");
    }

    private static View balancePopup(MainActivity lobby) {
        // Looked up by BalancePopupDialog.TAG. It is null until the popup is added and has a view,
        // so it can be polled.
        Fragment popup = lobby.getSupportFragmentManager().findFragmentByTag(BalancePopupDialog.TAG);
        return popup != null ? popup.getView() : null;
    }

    private static View header(MainActivity lobby) {
        // requireView throws if the content fragment has no view yet, so this is called once the
        // content is known to be shown.
        return content(lobby).requireView().findViewById(R.id.header_view);
    }
}
