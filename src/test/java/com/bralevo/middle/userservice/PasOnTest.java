/*
 * Runs the lobby with its configuration switched to a local PAS, then checks login, game launch,
 * logout and two refused logins against it. Setup copies the shared data into the temporary folder
 * and starts the local servers. It then rewrites env.json with pass_enabled and the PAS's base URL
 * before the lobby starts and reads the configuration. Each test drives the lobby or the middle
 * layer's user service and polls with LobbyHost.runUntil. It then asks the servers' PAS object
 * whether a player has a session, or which system a token belongs to.
 */
package com.bralevo.middle.userservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.html.game.HtmlGameFragment;
import com.bralevo.unified.login.LoginAndPagesTest;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The PAS-on branch: the stand-in configuration served with pass_enabled on and its pass_address at the local PAS
 * (stubs/com/bralevo/stubs/server/PasHost). The login goes through the PAS, whose session tokens log the player in at
 * the gateway's casino and UMS; an HTML game's URL carries the PAS's HTML5 token; the logout ends the PAS session; the
 * lobby's login form shows the PAS's refusal of a wrong password, and GamStop's message to a self-excluded player.
 */
@RunWith(RobolectricTestRunner.class)
public class PasOnTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Servers servers;
    private MiddleLayer middle;
    private MainActivity lobby;

    @Before
    public void startTheLobbyWithPasOn() throws Exception {
        // The copy goes straight into the temporary folder's root, which already exists.
        Path data = folder.getRoot().toPath();
        Path source = Servers.dataDir().toPath();
        // try-with-resources closes the walk's directory handles, and the cast lets a for-each
        // loop run over the stream.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(source.relativize(file).toString());
                // Files.walk visits a directory before its contents, so each directory exists
                // before its files are copied. The source root resolves to data itself, which
                // createDirectories leaves as it is.
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        // Started before env.json is edited because pass_address needs the PAS's base URL. The
        // edit is on disk before startLobby requests the configuration.
        servers = Servers.start(data.toFile(), 0, 0);
        File env = data.resolve("config/brand/env.json").toFile();
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(env.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        config.getAsJsonObject("LicenseeEnvironmentConfig").addProperty("pass_enabled", true);
        config.getAsJsonObject("LicenseeEnvironmentConfig").addProperty("pass_address", servers.pas.getBaseUrl());
        Files.write(env.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));

        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
    }

    /**
     * Logs in through the middle layer rather than the form, waits for the user state, then checks
     * that the PAS holds a session for demo.
     */
    private void logInAsDemo() {
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login through the PAS");
        assertTrue(servers.pas.loggedIn("demo"));
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    @Test
    public void anHtmlGamesUrlCarriesItsPasToken() {
        logInAsDemo();
        // Starts html_roulette in real mode with the lobby's own game info for it.
        lobby.runGame(new LaunchGameParams("html_roulette").gameInfo(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette"))
                .realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<Intent> started = new AtomicReference<>();
        // Drains the lobby's started-for-result intents until one opens MultipleGamesActivity;
        // intents for other screens are skipped.
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next.intent);
            return started.get() != null;
        }, "the game screen");
        // The game screen is built by hand from the captured intent, since Robolectric only
        // records started activities.
        MultipleGamesActivity screen = Robolectric.buildActivity(MultipleGamesActivity.class, started.get()).setup().get();
        AtomicReference<String> url = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            HtmlGameFragment fragment = (HtmlGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            // The fragment and its view appear only after the screen's transactions run, so each
            // pass allows either to be missing.
            WebView webView = fragment == null || fragment.getView() == null ? null : fragment.requireView().findViewById(R.id.html_game_web_view);
            url.set(webView == null ? null : shadowOf(webView).getLastLoadedUrl());
            // about:blank counts as not loaded yet; the loop waits for the game page's own URL.
            return url.get() != null && !url.get().equals("about:blank");
        }, "the game page");
        // the HTML5 entry of pass_tokens (env.json) names system 1
        String token = Uri.parse(url.get()).getQueryParameter("token");
        // The URL serves as the failure message, so a mismatch shows the whole address.
        assertEquals(url.get(), "1", servers.pas.systemOf(token));
    }

    @Test
    public void theLogoutEndsThePasSession() {
        logInAsDemo();
        boolean[] done = new boolean[1];
        // done records the logout's completion for the poll below.
        middle.getUserService().logout(false).subscribe(() -> done[0] = true);
        // Waits both for the completion and for the PAS to drop demo's session.
        LobbyHost.runUntil(() -> done[0] && !servers.pas.loggedIn("demo"), "the PAS session's end");
    }

    @Test
    public void aWrongPasswordShowsThePassText() {
        LoginFragment form = LoginAndPagesTest.lobbysLoginForm(lobby);
        LoginAndPagesTest.submit(form, "demo", "wrong1");
        TextView error = form.requireView().findViewById(R.id.login_error);
        // The error view stays hidden until the login's answer is shown.
        LobbyHost.runUntil(() -> error.getVisibility() == View.VISIBLE, "the login's error");
        assertEquals("Wrong user name or password", error.getText().toString());
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
    }

    @Test
    public void aSelfExcludedPlayerIsShownGamStopsMessage() {
        LoginFragment form = LoginAndPagesTest.lobbysLoginForm(lobby);
        LoginAndPagesTest.submit(form, "excluded", "excluded123");
        AtomicReference<View> dialog = new AtomicReference<>();
        // Each pass scans the form's child fragments for a dialog whose view exists; if there are
        // several, the last one is kept.
        LobbyHost.runUntil(() -> {
            for (Fragment fragment : form.getChildFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.getView() != null) dialog.set(fragment.requireView());
            }
            return dialog.get() != null;
        }, "the GamStop dialog");
        // players.json: the PAS's message under the template that base.json's gamstop_templates names
        assertTrue(LobbyHost.visibleTexts(dialog.get()).contains("You have excluded yourself from gambling through GamStop"));
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
        // The refused player is left with no PAS session either.
        assertFalse(servers.pas.loggedIn("excluded"));
    }
}
