/*
 * Keeps the latest jackpot amount for each of the four jackpot types and publishes it. Network
 * update notifications are filtered by game code, each entry's coin size is mapped to a type, its
 * amount is stored, and update then writes the map into the slot game state and fires a
 * DragonJackpotUpdateEvent. setWin also stores an amount but does not publish it. A GameResetEvent
 * unregisters the network handler and the reset listener.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dragon Jackpot Notifier
 */
public class DragonJackpotNotifier {

    private final String JACKPOT_GAME_CODE = "drgj";

    /**
     * Starts with one entry per type set to 0 by init; the same map instance is passed to the game
     * state and to every update event.
     */
    private Map<DragonJackpotType, Long> jackpots;
    private List<HandlerRegistration> handlers;

    public DragonJackpotNotifier() {
        jackpots = new HashMap<>();
        handlers = new ArrayList<>();
        init();
        registerResponseHandlers();
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void init() {
        jackpots.put(DragonJackpotType.GOLD, 0L);
        jackpots.put(DragonJackpotType.RED, 0L);
        jackpots.put(DragonJackpotType.BLUE, 0L);
        jackpots.put(DragonJackpotType.GREEN, 0L);
    }

    /**
     * Levels 1 to 4 map to GOLD, RED, BLUE and GREEN; nothing is published until update is called.
     */
    public void setWin(Integer winningLevel, long amount) {
        jackpots.put(DragonJackpotType.get(winningLevel), amount);
    }

    private void registerResponseHandlers() {
        Network.registerEventHandler
                (new IEventHandler<JackpotUpdatesNotification>() {
                    @Override
                    public void onEvent(JackpotUpdatesNotification jackpotNotification) {
                        JackpotUpdateInfo data = jackpotNotification.getData();
                        Map<String, List<JackpotUpdates>> jackpotUpdates = data.getJackpotUpdates();
                        try {
                            // Only the entry for this game's code is processed; the others are
                            // skipped.
                            for (String gameCode : jackpotUpdates.keySet()) {
                                if (JACKPOT_GAME_CODE.equals(gameCode)) {
                                    for (JackpotUpdates updates : jackpotUpdates.get(gameCode)) {
                                        // Integer division turns coin size into a winning level: a
                                        // coin size of 300 gives 3, which is BLUE.
                                        jackpots.put(DragonJackpotType.get((int) (updates.getCoinSize() / 100)), updates.getJackpot());
                                    }
                                    // Publishes once, after all entries for the game code are
                                    // stored; break ends the loop because only one key can match.
                                    update();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("[DragonJackpotNotifier] Cannot process JackpotUpdatesNotification: " + jackpotNotification);
                        }
                    }
                }, JackpotUpdatesNotification.class);

    }

    public void update() {
        ((DragonJackpotGameState) SlotGame.state()).setJackpotWinningValues(jackpots);
        // Listeners receive the same map instance, not a copy.
        Events.fire(new DragonJackpotUpdateEvent(jackpots));
    }

    public void reset() {
        Network.clearMessageHandlers(JackpotUpdatesNotification.class);
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
