/*
 * Drives the jackpot tickers and the bonus round. It keeps an amount per jackpot type and writes
 * those amounts into four labels. At construction, init() picks one of three modes: live amounts
 * pushed by network notifications when online with tickers allowed, an offline simulation seeded
 * from config and advanced by a timer, or a demo message written into every label. A win
 * notification builds a DCJackpotData snapshot, which showJackpotBonusRound pushes onto the mode
 * stack before showing the bonus scene behind a loading scene. hideJackpotBonusRound pops that
 * entry and returns to the main scene, and reset() stops the timer and drops the event handlers.
 */
package com.bralevo.ngm.games.dcjackpot.core;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotAmountsView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotController implements IJackpotController {

    /**
     * Config key names; for a type key k, the per-type config entries are k + "_jackpot" and k +
     * "_delta", and JACKPOT_KEY selects this game's list inside a jackpot update notification.
     */
    public interface Key {
        String JACKPOT_KEY = "dcjp";
        String DELTA_SUFFIX = "_delta";
        String JACKPOT_SUFFIX = "_jackpot";
        String SHOW_DEMO_MSG = "show_demo_message";
        String DEMO_MSG = "demo_message";
        String UPDATE_INTERVAL = "update_interval";
    }

    private IGameService gameService;
    /**
     * Starts false; the update handler sets it to true on an empty update list and back to false
     * on a non-empty one.
     */
    private boolean disabled;
    private Scene<?> mainScene;
    protected DCJackpotData jackpotData;
    /**
     * Non-null only while the offline simulation timer is running.
     */
    protected Timer.Handle jackpotUpdateHandle;
    protected List<HandlerRegistration> handlers;
    /**
     * List index must equal the DCJackpotType ordinal, because update() looks labels up by
     * ordinal; they are added as mini, minor, major, grand.
     */
    protected List<Label> jpAmountLabels;
    /**
     * Stays empty in demo-message mode, so update() would then show 0 for every type.
     */
    protected Map<DCJackpotType, Long> jackpots;
    private Map<DCJackpotType, Integer> delta;
    /**
     * Read from config only in the offline simulation branch, which is also the only case where
     * the timer uses it.
     */
    private int updateInterval;
    private boolean showDemoMessage;

    /**
     * The labels are collected before init(), because init() may call showDemoMessage(), which
     * writes into them.
     */
    public DCJackpotController(Scene<?> scene, DCJackpotAmountsView amountsView) {
        this.mainScene = scene;
        this.gameService = Network.getManager().getServiceImplementation(IGameService.class);
        this.handlers = new ArrayList<>();
        this.jpAmountLabels = new ArrayList<>();
        jpAmountLabels.add(amountsView.miniAmount());
        jpAmountLabels.add(amountsView.minorAmount());
        jpAmountLabels.add(amountsView.majorAmount());
        jpAmountLabels.add(amountsView.grandAmount());
        this.jackpots = new HashMap<>();
        this.delta = new HashMap<>();
        init();
        registerHandlers();
    }

    private void init() {
        JMObject<JMNode> config = DCJackpot.config();

        showDemoMessage = config.getBoolean(Key.SHOW_DEMO_MSG, false);
        // Live mode: every type starts at 0 until the first update notification arrives.
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            for (DCJackpotType type : DCJackpotType.values()) {
                jackpots.put(type, 0L);
            }
        } else if (GameContext.user().isOfflineMode() && !showDemoMessage) {
            updateInterval = config.getInt(Key.UPDATE_INTERVAL);
            for (DCJackpotType type : DCJackpotType.values()) {
                jackpots.put(type, config.getLong(type.getKey().concat(Key.JACKPOT_SUFFIX)));
                delta.put(type, config.getInt(type.getKey().concat(Key.DELTA_SUFFIX)));
            }
        } else {
            showDemoMessage();
        }
    }

    protected void showDemoMessage() {
        String demoMessage = DCJackpot.config().getString(Key.DEMO_MSG);
        for (Label label : jpAmountLabels) {
            label.setText(demoMessage);
        }
    }

    protected void registerHandlers() {
        // Uses the same live-mode test as init(); these network registrations are not stored in
        // handlers, so reset() does not remove them.
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
                @Override
                public void onEvent(MarvelJackpotGameNotification event) {
                    MarvelJackpotGameInfo jackpotWin = event.getData();
                    // The won level's amount is overwritten with the total win before the
                    // snapshot, so the copied map shows the win for that level.
                    setWin(jackpotWin.getWinningLevel(), jackpotWin.getTotalWin());
                    jackpotData = new DCJackpotData();
                    jackpotData.setWinAmount(jackpotWin.getTotalWin());
                    jackpotData.setWinLevel(jackpotWin.getWinningLevel());
                    jackpotData.setJackpotScenario(jackpotWin.getReelInfo());
                    // A missing start time is stored as 0.
                    jackpotData.setStartTime(jackpotWin.getStartTime() != null ? jackpotWin.getStartTime().intValue() : 0);
                    // Copied so that later ticker updates to jackpots do not change the snapshot.
                    jackpotData.setJackpots(new HashMap<DCJackpotType, Long>(jackpots));
                    update();
                    Events.fire(new JackpotEvent(true));
                }
            }, MarvelJackpotGameNotification.class);

            Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
                @Override
                public void onEvent(JackpotUpdatesNotification event) {
                    JackpotUpdateInfo updateInfo = event.getData();
                    Map<String, List<JackpotUpdates>> jpUpdates = updateInfo.getJackpotUpdates();
                    // A null list means the notification has nothing for this game and nothing
                    // changes; an empty list switches to the disabled state.
                    List<JackpotUpdates> dcJpUpdates = jpUpdates.get(Key.JACKPOT_KEY);
                    if (dcJpUpdates != null) {
                        if (!dcJpUpdates.isEmpty()) {
                            setDisabled(false);
                            for (JackpotUpdates jpUpdate : dcJpUpdates) {
                                // The coin size of each entry selects which jackpot type receives
                                // the new amount.
                                jackpots.put(DCJackpotType.getByCoinSize(jpUpdate.getCoinSize().intValue()), jpUpdate.getJackpot());
                                IGameMode mode = ((IModeGameState) GameContext.state()).getModeStack().peek();
                                // When a resumed bonus round is on top of the mode stack, it is
                                // given the current amounts as well.
                                if (mode != null && mode.isRestored() && mode instanceof DCJackpotData) {
                                    ((DCJackpotData) mode).setJackpots(jackpots);
                                }
                            }
                            update();
                        } else {
                            setDisabled(true);
                        }
                    }
                }
            }, JackpotUpdatesNotification.class);
        }

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent ev) {
                DCJackpotController.this.reset();
            }
        }));
    }

    /**
     * Acts only on a change of state; disabling shows the demo message, while re-enabling leaves
     * label refresh to the caller's update().
     */
    protected void setDisabled(boolean disabled) {
        if (this.disabled != disabled) {
            this.disabled = disabled;
            if (disabled) {
                showDemoMessage();
            }
        }
    }

    @Override
    public void startJackpotNotifier() {
        // Stopping first keeps at most one timer alive when this is called repeatedly.
        stopJackpotNotifier();
        // In every mode except the offline simulation, this method only stops the timer.
        if (GameContext.user().isOfflineMode() && !showDemoMessage) {
            jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                @Override
                public void run() {
                    for (DCJackpotType jpName : DCJackpotType.values()) {
                        // Each tick adds the type's delta: an amount of 1000 with a delta of 5
                        // becomes 1005, then 1010, and so on.
                        jackpots.put(jpName, jackpots.get(jpName) + delta.get(jpName));
                    }
                    update();
                }
            });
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
        ModeStack stack = ((IModeGameState) GameContext.state()).getModeStack();
        // Proceeds for a pending win snapshot or for a resumed round already on top; the stack
        // must be non-empty, since peek() is dereferenced either way.
        if (jackpotData != null || stack.peek().isRestored()) {
            playLoadingSound();
            // A restored round is already on the stack; otherwise the snapshot is pushed and
            // cleared so a second call without a new win does nothing.
            if (!stack.peek().isRestored()) {
                stack.push(jackpotData);
                jackpotData = null;
            }
            // The scene change is deferred with runLater instead of running inside the current
            // call.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    ScenesHelper.showWithLoading(DCJackpotScene.class, DCJackpotLoadingScene.class);
                }
            });
        }
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only when the top entry is jackpot data, so other modes are left in place; the main
        // scene is shown in either case.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof DCJackpotData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }

    private void playLoadingSound() {
        // All other audio is stopped, then the two loading sounds loop with a crossover between
        // them.
        Audio.stopAll();
        DCJackpotSounds.LoadingOne.loopWithCrossing(DCJackpotSounds.LoadingTwo, 300, true);
    }

    public void update() {
        for (DCJackpotType jpName : DCJackpotType.values()) {
            Long jpAmount = jackpots.get(jpName);
            // A type with no amount shows 0 formatted as money.
            jpAmountLabels.get(jpName.ordinal()).setText(GameContext.formatAmount(jpAmount != null ? jpAmount : 0L));
        }
        // Fired after every label refresh, whether the change came from the network, the timer or
        // a win.
        Events.fire(new JackpotUpdateEvent());
    }

    public void setWin(Integer winningLevel, Long totalWin) {
        // winningLevel is 1-based: level 1 maps to values()[0]; 0 or a level above the type count
        // throws, and a null level fails on unboxing.
        jackpots.put(DCJackpotType.values()[winningLevel - 1], totalWin);
    }

    public void reset() {
        // Removes only the handlers kept in handlers, after stopping the timer, and clears the
        // list so a second reset has nothing left to remove.
        stopJackpotNotifier();
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
