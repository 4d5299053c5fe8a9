package com.bralevo.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.middle.model.config.InstallerMappings;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.model.GameInfo;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The middle layer as LobbyApplication builds it, against the local config host and gateway: the configuration is
 * loaded, merged and parsed, the gateway connected and its URL list loaded, a login with a good and a wrong password,
 * and a favourite added and read back.
 */
@RunWith(RobolectricTestRunner.class)

public class MiddleLayerLocalServersTest {

    private Servers servers;
    private MiddleLayer middle;

    @Before
    public void loadConfiguration() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        await(middle.loadInitialConfigs(false, servers.configHost.getLoadPhpUrl(), null).test());
    }

    @After
    public void stop() throws Exception {
        middle.getNetwork().dispose();
        servers.stop();
    }

    /** Runs the main looper (where the chains observe) until the observer is done, then returns it. */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!observer.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        return observer.assertNoErrors().assertComplete();
    }

    private LoginEvent login(String password) throws InterruptedException {
        TestObserver<LoginEvent> events = middle.getUserService().getLoginEventObservable()
                .filter(event -> event.getLoginState() != LoginState.Loading).take(1).test();
        middle.getUserService().login("demo", password, Collections.emptyMap());
        return await(events).values().get(0);
    }

    @Test
    public void configurationIsLoadedMergedAndParsed() {
        // base.json, brand.json and env.json, merged in that order, parsed into one Configs
        assertEquals("Local", middle.getRepository().getLicenseeSettings().getLicenseeName());
        assertEquals("Local Casino", middle.getRepository().getLicenseeSettings().getBrandName());
        assertEquals("localcasino", middle.getRepository().getLicenseeEnvironmentConfig().getCasinoName());
        assertEquals(servers.gateway.getPort(), Integer.parseInt(middle.getRepository().getLicenseeEnvironmentConfig().getPort()));
    }

    @Test
    public void gatewayIsConnectedAndTheUrlListLoaded() throws Exception {
        assertTrue(middle.getNetwork().isConnected());
        String deposit = await(middle.getGetUrls().getUrl("deposit").test()).values().get(0);
        assertEquals(servers.configHost.getBaseUrl() + "/pages/deposit.html", deposit);
    }

    @Test
    public void goodPasswordLogsIn() throws Exception {
        assertEquals(LoginState.LoggedIn, login("demo123").getLoginState());
        assertTrue(middle.getUserService().getUserState().isLoggedIn());
        assertEquals("EUR", middle.getRepository().getUserInfo().getLoginCredentials().getCurrencyId());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginEvent event = login("wrong");
        assertEquals(LoginState.Error, event.getLoginState());
        assertEquals("Wrong user name or password", event.getData());
        assertTrue(!middle.getUserService().getUserState().isLoggedIn());
    }

    @Test
    public void favouriteIsAddedAndReadBack() throws Exception {
        assertEquals(LoginState.LoggedIn, login("demo123").getLoginState());
        // the player looks at the lobby a moment before adding one: the login's own favourites sync (the server's list
        // merged, the pending changes sent and confirmed, on the io threads) has ended, as it does within milliseconds
        for (long settled = System.currentTimeMillis() + 2000; System.currentTimeMillis() < settled; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        GameInfo game = middle.getGamesRepository().getGame("html_blackjack", false);
        middle.getGameLayer().addFavorite(game);
        TestObserver<List<com.bralevo.unified.commons.model.LobbyGameInfo>> favourites = middle.getGameLayer().getFavorites()
                .filter(list -> list.stream().anyMatch(g -> g.getId().equals("html_blackjack"))).take(1).test();
        await(favourites);
        assertTrue(middle.getGameLayer().isFavorite(game));
    }

    @Test
    public void theLoginsSyncKeepsARefusedRemovePendingAndDropsTheConfirmedAdd() throws Exception {
        // both chosen before the login, so its favourites sync sends an add and a remove; the casino has no retired_slot
        GameInfo retired = new GameInfo();
        retired.setId("retired_slot");
        middle.getGameLayer().addFavorite(middle.getGamesRepository().getGame("html_blackjack", false));
        middle.getGameLayer().removeFavorite(retired);
        assertEquals(LoginState.LoggedIn, login("demo123").getLoginState());
        for (long settled = System.currentTimeMillis() + 2000; System.currentTimeMillis() < settled; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        List<FavoriteAction> pending = middle.getGamesRepository().getFavoriteActions().toList().blockingGet();
        assertEquals(1, pending.size());
        assertEquals("retired_slot", pending.get(0).getGameId());
    }

    @Test
    public void installerLogoKeepsTheLogoStylesBackgroundColour() {
        Style logo = new Style();
        logo.setUrl("logo.png");
        logo.setBackgroundColor("#123456");
        middle.getRepository().getStyles().put("logo", logo);
        middle.getRepository().setInstallerConfig(new Gson().fromJson(
                "{\"data\": {\"lobbyLogoURL\": \"https://cdn/installer-logo.png\"}}", InstallerConfig.class));
        InstallerMappings.INSTANCE.initRepository(RuntimeEnvironment.getApplication(), middle.getRepository());
        assertEquals("https://cdn/installer-logo.png", logo.getUrl());
        assertEquals("#123456", logo.getBackgroundColor());
    }
}
