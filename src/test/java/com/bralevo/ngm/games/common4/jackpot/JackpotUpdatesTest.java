/*
 * Drives demo-mode jackpot updates end to end. A stub platform and event system are installed, and
 * a two-level jackpot config is registered with GameContext. The controller subscribes to updates,
 * and the emulator, working on the controller's tickers, sends two updates. The test then checks
 * the tickers' values and that each update fired one JackpotUpdateEvent.
 */
package com.bralevo.ngm.games.common4.jackpot;

import static org.junit.Assert.assertEquals;

import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.java.net.Connector;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.stub.StubPlatform;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import playn.core.LogImpl;
import playn.core.PlayN;

/** Demo-mode jackpot updates: the emulator's notification goes through the network manager to the controller's tickers. */
public class JackpotUpdatesTest {

    @Test
    public void emulatedUpdatesReachTheTickers() {
        PlayN.setPlatform(new StubPlatform.Builder().build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
            }
        }));
        // Initialized before any handler is added below.
        Events.init(new HID.Regular());
        Network.setManager(new DynamicProxyNetworkManager(new Connector(null, 0)));
        JackpotConfig config = new JackpotConfig();
        config.setCode("dc");
        // The arguments are id, coin size, start value and delta.
        config.getLevels().put("mini", level("mini", 10, 1000, 5));
        config.getLevels().put("major", level("major", 20, 5000, 50));
        GameContext.setConfig(JackpotConfig.class, config);
        final List<Map<String, Long>> heard = new ArrayList<>();
        Events.addHandler(JackpotUpdateEvent.class, new Handler<JackpotUpdateEvent>() {
            @Override
            public void handle(JackpotUpdateEvent event) {
                heard.add(event.getJackpots());
            }
        });

        JackpotController controller = new JackpotController();
        // The config is set on the field directly, before addUpdatesHandler subscribes.
        controller.config = config;
        controller.addUpdatesHandler();
        JackpotUpdatesEmulator emulator = new JackpotUpdatesEmulator(controller.getTickers());
        emulator.emulateUpdate();
        emulator.emulateUpdate();

        // After two updates each level sits one delta above its start: mini 1000 + 5 = 1005, major
        // 5000 + 50 = 5050.
        assertEquals(Long.valueOf(1005), controller.getTickers().getJackpot("mini"));
        assertEquals(Long.valueOf(5050), controller.getTickers().getJackpot("major"));
        assertEquals(2, heard.size());
        // The first event still carries major's start value of 5000. So the first update reports
        // the starting values, and the second adds the delta.
        assertEquals(Long.valueOf(5000), heard.get(0).get("major"));
    }

    private static JackpotLevel level(String id, long coinSize, long start, long delta) {
        JackpotLevel level = new JackpotLevel();
        level.setId(id);
        level.setCoinSize(coinSize);
        level.setStartValue(start);
        level.setDelta(delta);
        return level;
    }
}
