/*
 * Drives a GoldenChipsController whose components are all dynamic proxies. The network proxy
 * answers apiCall with a balance breakdown, records each registered handler, and drops handlers on
 * removeHandler. The messenger proxy records every string requested of the game, and a temporary
 * config.json switches golden chips on at version 3. Each scene change triggers a delivery, and
 * the test answers it by calling the registered config handler. After every delivery no handlers
 * may remain, and each delivery must send one message to the game.
 */
package com.bralevo.gameplatform.controllers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bralevo.casino.common.types.game.common.response.GetGoldenChipPlatformConfInfo;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.network.NCNetworkManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Golden chips version 3 in a game whose network manager answers the bonus request and records the handlers set on it. */
@RunWith(RobolectricTestRunner.class)
public class GoldenChipsControllerTest {

    @Rule public TemporaryFolder assets = new TemporaryFolder();

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answers) {
        // Every call on the proxy, including toString, equals and hashCode, goes to answers with
        // the method's name and arguments. A null answer for a method with a primitive return type
        // makes the proxy throw NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answers.apply(method.getName(), args));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachBalanceDeliveryRemovesItsConfigHandlersOnceTheConfigArrives() throws Exception {
        Files.write(new File(assets.getRoot(), "config.json").toPath(), "{\"gcActive\":true,\"gcVersion\":3}".getBytes(StandardCharsets.UTF_8));
        GameConfig gameConfig = new GameConfig();
        gameConfig.initGameSettings(assets.getRoot().getPath(), "en");
        BalanceBreakdownInfo breakdown = new BalanceBreakdownInfo();
        // The breakdown carries an empty, non-null bonus list.
        breakdown.setGcbBonuses(new ArrayList<>());
        List<Object[]> handlers = new ArrayList<>();
        NCNetworkManager network = stub(NCNetworkManager.class, (name, args) -> {
            switch (name) {
                case "apiCall": return Single.just(new BalanceBreakdownResponse(breakdown));
                // The whole argument array is kept: [0] is the handler and [1] its event class, as
                // the loop below reads them.
                case "registerEventHandler": handlers.add(args); return null;
                // Handlers are matched by identity, so removing one handler object drops every
                // registration of it.
                case "removeHandler": handlers.removeIf(h -> h[0] == args[0]); return null;
                // Any service requested is itself a proxy whose methods all return null.
                case "getServiceImplementation": return stub((Class<Object>) args[0], (n, a) -> null);
                default: return null;
            }
        });
        List<String> toGame = new ArrayList<>();
        // Only request() calls are recorded; each string is one message sent to the game.
        IMessenger<String> messenger = stub(IMessenger.class, (name, args) -> { if (name.equals("request")) toGame.add((String) args[0]); return null; });
        GameContext gameContext = new GameContext(Robolectric.buildActivity(Activity.class).get());
        ComponentProvider components = stub(ComponentProvider.class, (name, args) -> {
            switch (name) {
                case "getGameConfig": return gameConfig;
                case "getNetworkManager": return network;
                case "getGameContext": return gameContext;
                case "getMessenger": return messenger;
                default: return null;
            }
        });
        GoldenChipsController controller = new GoldenChipsController(null, components);
        GetGoldenChipPlatformConfInfo config = new GetGoldenChipPlatformConfInfo();
        config.setGcPlatformConf("{}");

        // A second delivery checks that a later scene change again registers its handler and
        // removes it once answered, not only the first.
        for (int delivery = 1; delivery <= 2; delivery++) {
            controller.onEvent(new GameSceneChangedEvent("game"));
            // the response handler registered for this delivery receives the configuration
            for (Object[] handler : new ArrayList<>(handlers)) {
                if (handler[1] == GetGoldenChipPlatformConfResponse.class) {
                    ((IEventHandler<GetGoldenChipPlatformConfResponse>) handler[0]).onEvent(new GetGoldenChipPlatformConfResponse(config));
                }
            }
            assertEquals("handlers left after delivery " + delivery, 0, handlers.size());
        }
        // Two deliveries, one message to the game each.
        assertEquals(2, toGame.size());
    }
}
