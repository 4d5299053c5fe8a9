/*
 * Drives the jackpot tickers for a game and switches to and from the jackpot bonus scene. init
 * loads or builds the JackpotConfig, binds the tickers to the main scene's view, and decides
 * whether live updates are shown: offline, the demo flag decides; online, the regulations decide.
 * Update notifications, real or emulated, are matched to configured levels by coin size, written
 * into the tickers, and followed by a JackpotUpdateEvent. Showing and hiding the bonus round use
 * config and mainScene, so they need init to have run. A game reset drops the update handlers and
 * stops the emulator.
 */
package com.bralevo.ngm.games.common4.jackpot;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.jackpot.ui.JackpotTickers;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Controller of the jackpots.
 */
public class JackpotController implements IJackpotController {

    /**
     * Set in init, either from GameContext or built from the project config; the same instance is
     * registered in GameContext, where the emulator also finds it.
     */
    protected JackpotConfig config;

    protected Scene<?> mainScene;

    protected JackpotTickers tickers;

    /**
     * Feeds fake update notifications through the network manager in offline mode; it shares the
     * tickers instance so each tick can read the current values.
     */
    protected JackpotUpdatesEmulator updatesEmulator;

    public JackpotController() {
        tickers = new JackpotTickers();
        // The emulator reads the jackpot config in its own constructor, or in start if
        // GameContext held none when this controller was built.
        updatesEmulator = new JackpotUpdatesEmulator(tickers);
    }

    @Override
    public void init(Scene<?> mainScene) {
        // When no JackpotConfig is registered yet, one is built from Project.config() and stored,
        // so the emulator's start can look it up later.
        config = GameContext.config(JackpotConfig.class);
        if (config == null) {
            config = new JackpotConfig();
            config.setup(Project.config());
            GameContext.setConfig(JackpotConfig.class, config);
        }

        this.mainScene = mainScene;
        tickers.init(mainScene.view());

        // The jackpot hook is registered whether or not tickers are available; it is empty here
        // and filled in by subclasses.
        addJackpotHandler();
        // Offline, the demo flag decides; online, the regulations do. For example, offline with
        // the demo disabled registers no update handler and only shows the unavailable message.
        if (GameContext.user().isOfflineMode()
                ? config.isDemoEnabled()
                : GameContext.regulations().isJackpotTickersAvailable()) {
            addUpdatesHandler();
            // The emulator starts after the handler is registered because start dispatches its
            // first notification immediately; in the other order that first update would reach no
            // handler.
            if (GameContext.user().isOfflineMode()) {
                updatesEmulator.start();
            }
        } else {
            tickers.setMessage(config.getUnavailableMessage());
        }

        // Reset runs when the game is reset; the handler is added as disposable through
        // GameContext.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        });
    }

    /**
     * Registers only the update handler, without the jackpot hook, the availability check or the
     * emulator.
     */
    protected void initNetwork() {
        addUpdatesHandler();
    }

    /**
     * Subclass hook for registering jackpot win handlers; it is called on every init.
     */
    protected void addJackpotHandler() {
    }

    /**
     * Notifications carry updates for several jackpots keyed by code; only the list under this
     * config's code is used.
     */
    protected void addUpdatesHandler() {
        Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
            @Override
            public void onEvent(JackpotUpdatesNotification message) {
                JackpotUpdateInfo updateInfo = message.getData();
                List<JackpotUpdates> updates = updateInfo.getJackpotUpdates().get(config.getCode());
                // A notification with no entry for this code is ignored, while an empty list
                // switches the tickers to the unavailable message.
                if (updates != null) {
                    if (!updates.isEmpty()) {
                        for (JackpotUpdates update : updates) {
                            for (JackpotLevel level : config.getLevels().values()) {
                                // Each update goes to the first level with an equal coin size, and
                                // updates with no matching level are dropped. For example, an
                                // update with coin size 5 and jackpot 1200 sets 1200 on the ticker
                                // of the level whose coin size is 5.
                                if (level.getCoinSize() == update.getCoinSize().longValue()) {
                                    tickers.setJackpot(level.getId(), update.getJackpot());
                                    break;
                                }
                            }
                        }
                        // Fired once per notification, after all levels are written, with the
                        // tickers' full jackpot values.
                        Events.fire(new JackpotUpdateEvent(tickers.getJackpots()));
                    } else {
                        tickers.setMessage(config.getUnavailableMessage());
                    }
                }
            }
        }, JackpotUpdatesNotification.class);
    }

    /**
     * No-op in this class.
     */
    @Override
    public void startJackpotNotifier() {
    }

    /**
     * No-op in this class.
     */
    @Override
    public void stopJackpotNotifier() {
    }

    @Override
    public void showJackpotBonusRound() {
        showJackpotScene();
    }

    @Override
    public void hideJackpotBonusRound() {
        showMainScene();
    }

    /**
     * Does nothing without a scene id, and logs an error if the scene cannot be obtained. An
     * overlay is added on top of the current scene; otherwise the configured loading scene shows
     * it, or it is shown directly when there is none.
     */
    protected void showJackpotScene() {
        if (config.getSceneId() != null) {
            Scene<?> jackpotScene = ScenesHelper.getScene(config.getSceneId());
            if (jackpotScene != null) {
                if (config.isAsOverlay()) {
                    ScenesHelper.addOverlay(jackpotScene);
                } else {
                    LoadingScene<?> loadingScene = (LoadingScene<?>) ScenesHelper.getScene(config.getLoadingSceneId());
                    if (loadingScene != null) {
                        loadingScene.show(jackpotScene);
                    } else {
                        ScenesHelper.show(jackpotScene);
                    }
                }
            } else {
                Logger.error("[JackpotController] Cannot create jackpot scene");
            }
        }
    }

    /**
     * Mirrors showJackpotScene: an overlay is removed, and otherwise the main scene comes back
     * through the unloading scene or through loadAndShow.
     */
    protected void showMainScene() {
        if (config.getSceneId() != null) {
            if (config.isAsOverlay()) {
                Scene<?> jackpotScene = ScenesHelper.getScene(config.getSceneId());
                if (jackpotScene != null) {
                    Stage.removeOverlay(jackpotScene);
                }
            } else {
                LoadingScene<?> unloadingScene = (LoadingScene<?>) ScenesHelper.getScene(config.getUnloadingSceneId());
                if (unloadingScene != null) {
                    unloadingScene.show(mainScene);
                } else {
                    mainScene.loadAndShow();
                }
            }
        }
    }

    public JackpotTickers getTickers() {
        return tickers;
    }

    /**
     * Clearing by message class removes every JackpotUpdatesNotification handler, so emulated
     * updates also stop reaching the tickers; stop does nothing if the emulator never started.
     */
    protected void reset() {
        Network.clearMessageHandlers(JackpotUpdatesNotification.class);
        updatesEmulator.stop();
    }
}
