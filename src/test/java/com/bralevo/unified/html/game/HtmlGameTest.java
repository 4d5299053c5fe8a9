package com.bralevo.unified.html.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * J23, an HTML game: opened from its tile it loads its page from the local config host, answers the
 * page's IGT messages (the balance goes to the page, its close closes the game) and the game screen
 * then returns to the lobby.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HtmlGameTest {

    private static Servers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.stop();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertEquals(200, connection.getResponseCode());
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** What the page posts through the bridge the lobby gives it (window.windowPost.handleMessage). */
    private static void pagePosts(WebView webView, String json) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("windowPost");
        Method handleMessage = bridge.getClass().getDeclaredMethod("handleMessage", String.class);
        handleMessage.setAccessible(true);
        handleMessage.invoke(bridge, json);
    }

    @Test
    public void htmlGameLoadsItsPageAnswersItsMessagesAndClosesToTheLobby() throws Exception {
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        AtomicReference<Object> loaded = new AtomicReference<>();
        middle.loadInitialConfigs(false, servers.configHost.getLoadPhpUrl(), null)
                .subscribe(() -> loaded.set(Boolean.TRUE), loaded::set);
        idleUntil(() -> loaded.get() != null);
        assertEquals(Boolean.TRUE, loaded.get());

        // The player of the local gateway logs in; the tile's play button runs the game for real.
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        idleUntil(() -> middle.getUserService().getUserState().isLoggedIn());
        assertTrue(middle.getUserService().getUserState().isLoggedIn());
        Activity lobby = Robolectric.buildActivity(Activity.class).setup().get();
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette");
        assertNotNull(game);
        middle.runGame(lobby, new LaunchGameParams("html_roulette").gameInfo(game).realMode(true));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        idleUntil(() -> {
            if (started.get() == null) started.set(shadowLobby.getNextStartedActivityForResult());
            return started.get() != null;
        });
        assertEquals(10000, started.get().requestCode);
        Intent intent = started.get().intent;
        assertEquals(MultipleGamesActivity.class.getName(), intent.getComponent().getClassName());

        // The game screen hosts the HTML game, whose WebView loads the game page of the config host.
        ActivityController<MultipleGamesActivity> controller = Robolectric.buildActivity(MultipleGamesActivity.class, intent).setup();
        MultipleGamesActivity screen = controller.get();
        AtomicReference<WebView> webView = new AtomicReference<>();
        idleUntil(() -> {
            HtmlGameFragment fragment = (HtmlGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            if (fragment != null && fragment.getView() != null) webView.set(fragment.requireView().findViewById(R.id.html_game_web_view));
            return webView.get() != null && shadowOf(webView.get()).getLastLoadedUrl() != null
                    && !shadowOf(webView.get()).getLastLoadedUrl().equals("about:blank");
        });
        String url = shadowOf(webView.get()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(servers.configHost.getBaseUrl() + "/pages/game.html?game=html_roulette"));
        assertTrue(get(url).contains("HTML game"));

        // The page says it is ready; when the lobby's balance is refreshed the page is sent it, in cents
        // (1000.00 EUR on the gateway).
        pagePosts(webView.get(), "{\"message\":\"rgs2custGameInit\",\"Version\":\"1.0.2\"}");
        MultipleGamesPlatform.INSTANCE.getLobby().getRealGameBalance();
        idleUntil(() -> String.valueOf(shadowOf(webView.get()).getLastEvaluatedJavascript()).contains("cust2rgsBalanceUpdated"));
        String sent = shadowOf(webView.get()).getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("window.nw.sendToCP('") && sent.contains("cust2rgsBalanceUpdated") && sent.contains("\"Params\":100000"));

        // The page's close closes the game and the screen goes back to the lobby.
        pagePosts(webView.get(), "{\"message\":\"rgs2custCloseGame\",\"Version\":\"1.0.2\"}");
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(10000, shadowOf(screen).getResultCode());
    }
}
