/*
 * Keeps four jackpot amounts keyed by MarvelJackpotType and writes either those amounts or a fixed
 * message into the view's four labels. It also opens and closes the jackpot bonus round.
 * Construction runs init, which seeds amounts from the marvel_jackpot config. When online with
 * tickers allowed, init also registers network handlers that overwrite amounts from server pushes;
 * offline, startJackpotNotifier instead grows the amounts on a timer by configured deltas. Every
 * change ends in update, which refreshes the labels and fires JackpotUpdateEvent, and a
 * GameResetEvent triggers reset, which detaches handlers and stops the timer.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarvelController implements IJackpotController {

    protected IMarvelView view;

    protected Scene<?> mainScene;

    protected IGameService gameService;

    /**
     * Text shown in all four labels in place of amounts, resolved from the config's demo_message
     * resource key.
     */
    protected String marvelMessage;

    /**
     * Current amount per jackpot type; written by init, the offline timer, server pushes and
     * setWin, and read by update.
     */
    protected Map<MarvelJackpotType, Long> jackpots = new HashMap<>();

    /**
     * Per-tick increment for each type, filled only offline when no demo message is configured.
     */
    protected Map<MarvelJackpotType, Integer> delta = new HashMap<>();

    /**
     * Local event registrations that reset removes.
     */
    protected List<HandlerRegistration> handlers = new ArrayList<>();

    /**
     * Bonus-round data left by the latest win notification until showJackpotBonusRound consumes
     * it.
     */
    protected MarvelData marvelData;

    /**
     * Repeating timer task started by startJackpotNotifier; null whenever no timer runs.
     */
    protected Timer.Handle jackpotUpdateHandle;

    protected int updateInterval;

    /**
     * When true, update shows marvelMessage instead of amounts; it is read from config offline and
     * toggled online by setDisabled.
     */
    protected boolean showDemoMessage;

    public MarvelController(Scene<?> mainScene, IMarvelView view) {
        this.mainScene = mainScene;
        this.view = view;
        this.gameService = Network.getManager().getServiceImplementation(IGameService.class);
        // init runs last so that view, used by update, and gameService are already set.
        init();
    }

    protected void init() {
        JMObject data = (JMObject) Project.config().get("marvel_jackpot");
        if (data != null) {
            // Online, every amount starts at zero until the server pushes real values.
            if (!GameContext.user().isOfflineMode()) {
                for (MarvelJackpotType jackpot : MarvelJackpotType.values()) {
                    jackpots.put(jackpot, 0L);
                }
            } else {
                showDemoMessage = data.getBoolean("show_demo_message");
                if (!showDemoMessage) {
                    updateInterval = data.getInt("update_interval");
                    for (MarvelJackpotType jackpot : MarvelJackpotType.values()) {
                        // Config keys are built from the lower-cased type name, so POWER reads
                        // power_jackpot and power_delta.
                        jackpots.put(jackpot, data.getLong(jackpot.name().toLowerCase(java.util.Locale.ROOT) + "_jackpot"));
                        delta.put(jackpot, data.getInt(jackpot.name().toLowerCase(java.util.Locale.ROOT) + "_delta"));
                    }
                }
            }
            // The message is resolved whenever the config block exists, online or offline.
            marvelMessage = Resources.getText(data.getString("demo_message"));
        }
        // Handlers are registered only online with tickers allowed; otherwise the labels are
        // filled once right away from the seeded values or the message.
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
                @Override
                public void onEvent(MarvelJackpotGameNotification data) {
                    MarvelJackpotGameInfo gameInfo = data.getData();
                    // The total win replaces the amount for the winning level before the amounts
                    // map is attached to the bonus-round data.
                    setWin(gameInfo.getWinningLevel(), gameInfo.getTotalWin());
                    marvelData = new MarvelData();
                    marvelData.setGameInfo(gameInfo);
                    marvelData.setJackpots(jackpots);
                    update();
                    Events.fire(new JackpotEvent(true));
                }
            }, MarvelJackpotGameNotification.class);

            Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
                @Override
                public void onEvent(JackpotUpdatesNotification data) {
                    JackpotUpdateInfo updateInfo = data.getData();
                    // Only updates filed under the mrj key are used; with no such entry the push
                    // is ignored and the labels stay as they were.
                    List<JackpotUpdates> updates = updateInfo.getJackpotUpdates().get("mrj");
                    if (updates != null) {
                        if (!updates.isEmpty()) {
                            // A non-empty list re-enables amounts, while an empty one switches the
                            // labels to the message through setDisabled.
                            setDisabled(false);
                            for (JackpotUpdates update : updates) {
                                // Coin size is divided by 100 with integer division to pick the
                                // type through MarvelJackpotType.get, so a coin size of 250 looks
                                // up level 2.
                                jackpots.put(MarvelJackpotType.get((int) (update.getCoinSize() / 100l)), update.getJackpot());
                            }
                        } else {
                            setDisabled(true);
                        }
                        update();
                    }
                }
            }, JackpotUpdatesNotification.class);

        } else {
            update();
        }
        // Registered in every mode; reset removes this handler too, so after one reset, later
        // reset events no longer reach this controller.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent data) {
                reset();
            }
        }));
    }

    /**
     * Reuses showDemoMessage, so a jackpot disabled by the server shows the same text as demo
     * mode.
     */
    protected void setDisabled(boolean disabled) {
        showDemoMessage = disabled;
    }

    @Override
    public void startJackpotNotifier() {
        // Cancelling any earlier timer first keeps repeated starts from stacking timers.
        stopJackpotNotifier();
        // Online this method does nothing further, since amounts arrive from the server.
        if (GameContext.user().isOfflineMode()) {
            if (!showDemoMessage) {
                jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                    @Override
                    public void run() {
                        for (final MarvelJackpotType jackpot : MarvelJackpotType.values()) {
                            // Each tick adds the configured delta, e.g. 1000 with delta 5 becomes
                            // 1005, then 1010.
                            jackpots.put(jackpot, jackpots.get(jackpot) + delta.get(jackpot));
                        }
                        update();
                    }
                });
            }
            // Labels are refreshed at once rather than waiting for the first tick.
            update();
        }
    }

    @Override
    public void stopJackpotNotifier() {
        if (jackpotUpdateHandle != null) {
            jackpotUpdateHandle.cancel();
            jackpotUpdateHandle = null;
        }

    }

    @Override
    public void showJackpotBonusRound() {
        // Proceeds when a win notification left data pending, or when the mode on top of the stack
        // is marked restored; in that case the mode is already on the stack and is not pushed
        // again.
        if (marvelData != null || ((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {
            playLoadingSound();
            if (!((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {
                ((IModeGameState) GameContext.state()).getModeStack().push(marvelData);
                // Clearing the pending data means one notification opens the round only once.
                marvelData = null;
            }
            showJackpotScene();
        }
    }

    /**
     * Hook that variants override to show a different scene pair.
     */
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(MarvelScene.class, MarvelLoadingScene.class);
    }

    protected void playLoadingSound() {
        // The loading sound's pool is stopped before the sound plays again.
        SoundSet.MarvelLoadingScreen.stopPool();
        SoundSet.MarvelLoadingScreen.play();
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only when the top mode is jackpot data, so an unrelated mode is never removed; the
        // main scene is shown either way.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof MarvelData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }

    public void update() {
        // && binds tighter than ||, so the message is shown when online without ticker support, or
        // whenever showDemoMessage is set.
        if (!GameContext.user().isOfflineMode() && !GameContext.regulations().isJackpotTickersAvailable() || showDemoMessage) {
            view.powerLabel().setText(marvelMessage);
            view.powerExtraLabel().setText(marvelMessage);
            view.powerSuperLabel().setText(marvelMessage);
            view.powerUltimateLabel().setText(marvelMessage);
        } else {
            // Each amount goes through GameContext.formatAmount before display.
            view.powerLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.POWER)));
            view.powerExtraLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.EXTRA_POWER)));
            view.powerSuperLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.SUPER_POWER)));
            view.powerUltimateLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.ULTIMATE_POWER)));
        }
        // Listeners are notified after every refresh, whether amounts or the message were shown.
        Events.fire(new JackpotUpdateEvent());
    }

    public void setWin(Integer winningLevel, Long winningAmount) {
        // Replaces the amount for the given level with the won amount.
        jackpots.put(MarvelJackpotType.get(winningLevel), winningAmount);
    }

    public void reset() {
        // Clears the network handlers for the game notification type.
        Network.clearMessageHandlers(MarvelJackpotGameNotification.class);
        for (HandlerRegistration handler : handlers) {
            // Removes the local event handlers, including the reset handler itself.
            handler.removeHandler();
        }
        handlers.clear();
        stopJackpotNotifier();
    }
}
