/*
 * Stands in for server jackpot updates in offline mode. On a repeating timer it builds one update
 * per configured level and dispatches a JackpotUpdatesNotification through the network manager,
 * where the controller's handler treats it like a real message. Each value is derived from the
 * tickers: the start value when a ticker is empty, otherwise the current value plus the level
 * delta. The values therefore grow only while that handler keeps writing them back into the
 * tickers.
 */
package com.bralevo.ngm.games.common4.jackpot;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.jackpot.ui.JackpotTickers;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JackpotUpdatesEmulator {

    protected JackpotConfig config;

    protected JackpotTickers tickers;

    protected Timer.Handle timerHandle;

    /**
     * config can still be null here if no JackpotConfig was registered yet; start looks it up
     * again.
     */
    public JackpotUpdatesEmulator(JackpotTickers tickers) {
        this.config = GameContext.config(JackpotConfig.class);
        this.tickers = tickers;
    }

    public void start() {
        // Cancelling first means repeated start calls never leave two timers running.
        stop();

        if (config == null) {
            config = GameContext.config(JackpotConfig.class);
        }
        // The timer fires after each interval, so one update is also sent right away to fill the
        // tickers without waiting.
        timerHandle = Project.runEvery(config.getUpdateInterval(), new Runnable() {
            @Override
            public void run() {
                emulateUpdate();
            }
        });
        emulateUpdate();
    }

    public void stop() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    protected void emulateUpdate() {
        List<JackpotUpdates> jackpotUpdates = new ArrayList<>();
        for (JackpotLevel level : config.getLevels().values()) {
            JackpotUpdates update = new JackpotUpdates();
            update.setCoinSize(level.getCoinSize());
            Long jackpot = tickers.getJackpot(level.getId());
            // With start value 1000 and delta 5, the first tick sends 1000 because the ticker is
            // empty; once the handler has stored it, the next tick sends 1005.
            update.setJackpot(jackpot == null ? level.getStartValue() : jackpot + level.getDelta());
            jackpotUpdates.add(update);
        }
        Map<String, List<JackpotUpdates>> updatesMap = new HashMap<>();
        // Keyed by the config code because the handler only reads the list stored under that code.
        updatesMap.put(config.getCode(), jackpotUpdates);
        JackpotUpdatesNotification notification = new JackpotUpdatesNotification(new JackpotUpdateInfo());
        notification.getData().setJackpotUpdates(updatesMap);
        Network.getManager().dispatchEvent(notification);
    }
}
