/*
 * Runs an HTML game end to end against freshly started local servers. The test logs in on the
 * lobby, launches the game in real mode, and catches the game-screen intent the lobby starts for a
 * result. It then builds that screen itself and polls until the game fragment's WebView has loaded
 * a page. From there it feeds the page's bridge messages in by reflection and reads the JavaScript
 * the screen sends back. It also fetches the page over HTTP to confirm the config host serves it.
 */
package com.bralevo.unified.html.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An HTML game: opened from the lobby's tile it loads its page from the local config host, answers the
 * page's IGT messages (the balance goes to the page, its close closes the game) and the game screen
 * then returns to the lobby.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlGameTest {

    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        LobbyHost.grantPermissions(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    private MainActivity startLobby() {
        return LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
    }

    /**
     * A plain HTTP GET that requires status 200. The "\A" delimiter makes the whole body one
     * token, and try-with-resources closes the scanner and the stream.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertEquals(200, connection.getResponseCode());
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** What the page posts through the bridge the lobby gives it (window.windowPost.handleMessage). */
    private static void pagePosts(WebView webView, String json) throws Exception {
        // The object registered on the WebView under "windowPost" is fetched from its shadow.
        Object bridge = shadowOf(webView).getJavascriptInterface("windowPost");
        Method handleMessage = bridge.getClass().getDeclaredMethod("handleMessage", String.class);
        // Allows the call even when the bridge's class or method is not public.
        handleMessage.setAccessible(true);
        handleMessage.invoke(bridge, json);
    }

    @Test
    public void htmlGameLoadsItsPageAnswersItsMessagesAndClosesToTheLobby() throws Exception {
        MainActivity lobby = startLobby();
        // The player of the local gateway logs in; the tile's play button runs the game for real.
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette");
        assertNotNull(game);
        // The game's info comes from the platform lobby, and realMode(true) makes this a
        // real-money launch.
        lobby.runGame(new LaunchGameParams("html_roulette").gameInfo(game).realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        // Each poll takes the next activity started for a result, skipping any other activities
        // until the game screen's intent appears.
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        }, "the game screen");
        // The lobby's request code; the game screen must return the same value as its result code
        // at the end.
        assertEquals(10000, started.get().requestCode);
        Intent intent = started.get().intent;

        // The game screen hosts the HTML game, whose WebView loads the game page the gateway lists (html5).
        MultipleGamesActivity screen = Robolectric.buildActivity(MultipleGamesActivity.class, intent).setup().get();
        AtomicReference<WebView> webView = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            HtmlGameFragment fragment = (HtmlGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            if (fragment != null && fragment.getView() != null) webView.set(fragment.requireView().findViewById(R.id.html_game_web_view));
            // The WebView can first report about:blank, so only another URL counts as the game
            // page.
            String url = webView.get() == null ? null : shadowOf(webView.get()).getLastLoadedUrl();
            return url != null && !url.equals("about:blank");
        }, "the game page");
        String url = shadowOf(webView.get()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(servers.configHost.getBaseUrl() + "/pages/game.html?"));
        assertEquals(url, "html_roulette", android.net.Uri.parse(url).getQueryParameter("game"));
        // Fetches the same URL to confirm the config host serves the page.
        assertTrue(get(url).contains("HTML game"));

        // The page says it is ready; when the lobby's balance is refreshed the page is sent it, in cents
        // (1000.00 EUR on the gateway).
        pagePosts(webView.get(), "{\"message\":\"rgs2custGameInit\",\"Version\":\"1.0.2\"}");
        // Posting the page's init first matters, as the balance goes to the page once the lobby's
        // balance is refreshed after it.
        MultipleGamesPlatform.INSTANCE.getLobby().getRealGameBalance();
        LobbyHost.runUntil(() -> String.valueOf(shadowOf(webView.get()).getLastEvaluatedJavascript()).contains("cust2rgsBalanceUpdated"),
                "the balance sent to the page");
        String sent = shadowOf(webView.get()).getLastEvaluatedJavascript();
        // For example, 1000.00 EUR at 100 cents each gives 100000 in Params.
        assertTrue(sent, sent.startsWith("window.nw.sendToCP('") && sent.contains("\"Params\":100000"));

        // The page's close closes the game and the screen goes back to the lobby.
        pagePosts(webView.get(), "{\"message\":\"rgs2custCloseGame\",\"Version\":\"1.0.2\"}");
        // The screen finishing is the sign that the page's close message reached the game screen.
        LobbyHost.runUntil(screen::isFinishing, "the game screen to close");
        assertEquals(10000, shadowOf(screen).getResultCode());
    }
}
