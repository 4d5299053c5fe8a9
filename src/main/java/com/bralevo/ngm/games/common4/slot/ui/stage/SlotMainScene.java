/*
 * Runs the main slot scene. Init caches the shared game objects, builds the UI helper and win
 * animator, and registers the event handlers. Each round then proceeds as a chain of callbacks. A
 * spin stops animations, disables controls and lets the win panel defer playDeferredRound, which
 * prepares a pending feature, shows an outro, opens a bonus scene or calls startSpin. The round
 * processor's callback stores the result in spinResult and sets the reel stops. The reels stop
 * event leads through reelsStopped and spinFinished to the win animator, whose finish handler may
 * trigger the next automatic spin or start. The state shared across these steps lives in gameState
 * and in spinResult, spinResultProcessed and deferredStop. Outside offline mode, UI and engine
 * state are saved through two serializers under two storage keys.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common4.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBCancelEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.GameCycleFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.events.ui.StartAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.WinAnimationReady;
import com.bralevo.ngm.games.common4.slot.model.IFSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.AutoplayMode;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.debug.RepeatCheat;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.utils.ResourcesHelper;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.module.debug.SceneWidget;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SlotMainScene<T extends IBaseMainView> extends BaseMainScene<T> {

    /**
     * Storage key under which saveActivityState writes the UI serializer output and
     * restoreActivityState reads it back.
     */
    private static final String KEY_MAIN_ACTIVITY = "main_activity";
    /**
     * Storage key for the engine snapshot. Outside a free spins bonus saveSlotEngineState writes
     * the full engine here. During one it replaces the value with what writeReels builds from the
     * value already stored.
     */
    private static final String KEY_SLOT_ENGINE = "slot_engine";

    // instances
    protected ResourcesHelper resources;
    /**
     * Taken from the UI helper near the end of init, so it is null until then. Both activity state
     * methods skip their work while it is null.
     */
    protected Serializer uiSerializer;
    /**
     * Created in init before the saved engine state is restored, so that restore and every later
     * save use the same serializer.
     */
    protected Serializer seSerializer;

    // facetons
    protected UserContext userContext;
    protected SlotGameConfiguration config;
    protected Regulations regulation;
    protected IPlatformMessenger messenger;
    protected IGameService baseGameService;
    protected ISlotgamesService gameService;
    protected GameState gameState;
    protected ISoundResolver soundResolver;
    /**
     * Shared engine whose bet, display and reel stops are read and written throughout the round
     * flow. Its bet is swapped during a free spins bonus.
     */
    protected SlotEngine slotEngine;
    protected IRoundProcessor roundProcessor;
    protected IUserInterface ui;
    /**
     * Result of the round in flight. processSpinResult sets it and stopAllAnimations clears it, so
     * stop and defrost treat null as no answer yet for the current spin.
     */
    protected ISpinResult spinResult;
    protected AbstractWinAnimator winAnimator;
    protected IAnticipation anticipation;
    protected IJackpotController jackpotController;

    // handlers
    protected Runnable playDefRoundHandler;
    /**
     * Used only for a manual spin while a finished feature allows its outro to be skipped. It
     * stops the finished mode without the outro, then continues as a normal deferred spin.
     */
    protected Runnable skipOutroHandler;
    /**
     * Single callback reused for every call to playRound, so each server answer takes the same
     * success or failure path.
     */
    private Callback<ISpinResult> spinResultCallback;

    // properties
    protected boolean spinResultProcessed;
    /**
     * Set when a stop is requested before any result is known. prepareNextRound clears it and
     * stops the reels once their target stops exist.
     */
    protected boolean deferredStop;
    /**
     * Name of the reels set last applied. updateReelsSet compares against it so the same set is
     * not pushed to the reels twice.
     */
    protected String currentReelsSet;

    /**
     * Debug config scene when one is registered. getReelsConfig prefers its reels rotation config
     * over the game configuration.
     */
    private DebugConfigScene<?> debugConfig;
    private DebugWinPanelScene debugWinPanelScene;

    @Override
    public void init() {
        super.init();

        // Narrows the inherited resources helper to ResourcesHelper so the slot specific calls
        // prepareFeature, prepareOnReelsFeature and load are reachable through this field.
        resources = (ResourcesHelper) super.resources;

        // Caches the shared game objects once. Later methods mostly use these fields, although
        // some still call SlotGame or GameContext directly.
        userContext = SlotGame.user();
        config = SlotGame.config();
        regulation = SlotGame.regulations();
        messenger = SlotGame.cp();
        gameState = SlotGame.state();
        soundResolver = SlotGame.soundResolver();
        slotEngine = SlotGame.engine();
        roundProcessor = SlotGame.roundProcessor();
        anticipation = SlotGame.anticipation();
        gameService = Network.getServiceImplementation(ISlotgamesService.class);
        baseGameService = Network.getServiceImplementation(IGameService.class);

        // Platform handlers read config, gameState, messenger and resources, so they are
        // registered only after those fields are filled.
        configurePlatform();

        // Analytics entries are prefixed with the game code, an underscore and the game mode name.
        // For example, code slot1 in a mode named DEMO gives slot1_DEMO.
        Analytics.setGamePrefix(userContext.getGameData().getGameCode() + "_" + userContext.getGameMode().name());
        seSerializer = createSlotEngineSerializer();
        // The saved engine snapshot is restored only for a game not flagged broken. A broken game
        // is resumed from onShow through processBrokenGame instead.
        if (!userContext.getGameData().isBroken()) {
            restoreSlotEngineState();
        }

        // Reports the starting total bet once. After this, the bet listener in configureSlotEngine
        // reports every change.
        GameContext.cp().reportBet(slotEngine.getBet().getTotalBet());

        // The UI helper is bound to the view, prepared and laid out before initReels and the win
        // animator data read from ui.
        ui = createUIHelper();
        ui.init((IBaseMainView)view());
        ui.prepare();
        ui.requestLayout();

        // Applies the reels set for the current state first, so the stored reel stops below index
        // into the right reels on both the controller and the engine display.
        initReels();

        // The win animator data is initialised with ui before the animator receives it, so the
        // animator gets data already bound to the interface.
        WinAnimatorData winAnimatorData = UIComponentsProvider.createWinAnimatorData();
        winAnimatorData.init(ui);

        winAnimator = UIComponentsProvider.createWinAnimator();
        winAnimator.init(winAnimatorData);

        // Defers to playDeferredRound, which decides at run time whether the next step is a
        // feature intro, an outro, a bonus scene or a new spin.
        playDefRoundHandler = new Runnable() {
            @Override
            public void run() {
                playDeferredRound();
            }
        };

        skipOutroHandler = new Runnable() {
            @Override
            public void run() {
                // Only a finished feature is stopped here. stopCurrentMode returns the stopped
                // mode, and skipOutro ends autoplay when that mode was autoplay.
                if (gameState.isFeatureFinished()) {
                    skipOutro((SlotMode) gameState.stopCurrentMode());
                }
                ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
            }
        };

        // Server outcome of each round. Success goes to processSpinResult, and any failure rolls
        // the running spin back through cancelSpin.
        spinResultCallback = new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult result) {
                processSpinResult(result);
            }

            @Override
            public void onFailure(Throwable error) {
                cancelSpin();
            }
        };

        // Handlers registered here call the runnables and the callback created above, so this step
        // has to come after them.
        configureSlotEngine();
        configureView();

        // A controller is requested only when the config supports jackpots.
        // createJackpotController returns null in this class, so jackpots also need a subclass.
        if (config.isJackpotSupported()) {
            jackpotController = createJackpotController();
        }
        if (jackpotController != null) {
            jackpotController.init(this);
            jackpotController.startJackpotNotifier();
        }

        // Fetched after the view is configured. restoreActivityState then parses any saved UI
        // state into this serializer.
        uiSerializer = ui.getSerializer();
        restoreActivityState();

        // Logged on a later pass, after init has returned. The per line bet is divided by 100
        // before logging, so 250 is logged as 2.5.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Analytics.log("Line Bet", "Display", SlotGame.engine().getBet().getBetPerLine() / 100f);
            }
        });
    }

    /**
     * Applies the state's reels set, then places the reels at the engine's stored stops and feeds
     * those stops back to the display, so screen and engine start from the same position.
     */
    protected void initReels() {
        updateReelsSet();

        ui.getReelsController().setReelStops(SlotGame.engine().getDisplay().getReelStops());
        SlotGame.engine().getDisplay().update(SlotGame.engine().getDisplay().getReelStops());
    }

    @Override
    protected void initDebug() {
        super.initDebug();

        // Each debug section is added only when its scene is registered. A missing scene simply
        // leaves that section out.
        debugConfig = (DebugConfigScene<?>) ScenesHelper.getScene("debug-config");
        if (debugConfig != null) {
            Debug.addSection(1, new DebugSection() {
                @Override
                protected Widget getMainContent() {
                    // The config scene is put on the stage only when the section asks for its
                    // content, not at init.
                    debugConfig.addToStage();
                    return new SceneWidget(debugConfig);
                }

                @Override
                public String getTitle() {
                    return "SLOT CONFIG";
                }
            });
        }

        debugWinPanelScene = (DebugWinPanelScene) ScenesHelper.getScene("debug-win-panel");
        if (debugWinPanelScene != null) {
            Debug.addSection(2, new DebugSection() {
                @Override
                protected Widget getMainContent() {
                    debugWinPanelScene.addToStage();
                    return new SceneWidget(debugWinPanelScene);
                }

                @Override
                public String getTitle() {
                    return "Win panel";
                }
            });
        }

        DebugSection generalButtons = Debug.getGeneralButtonsSection();
        generalButtons.addButton("Left/Right hand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Flips the stored left hand setting each time the button is pressed.
                SlotGame.settings().setLeftHand(! SlotGame.settings().isLeftHand());
            }
        });
        // The FSB test button exists only in offline mode with free spins bonus support, since it
        // fires a real bonus start.
        if (GameContext.config().isFreeSpinsBonusSupported() && GameContext.user().isOfflineMode()) {
            generalButtons.addButton("Start FSB", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Fires the same event the platform sends, with a count of 5, so the start
                    // runs through the handler in configurePlatform with all its checks.
                    Events.fire(new StartFreeSpinsBonusEvent(5));
                    Debug.hide();
                }
            });
        }
    }

    @Override
    protected void addCheats() {
        // The repeat cheat button is added before the base cheats, so it comes first in the cheats
        // list.
        addRepeatCheatButton();
        super.addCheats();
    }

    protected void addRepeatCheatButton() {
        new RepeatCheat().init(cheats);
    }

    @Override
    protected void applyCheats(List<String> cheats, boolean spin) {
        super.applyCheats(cheats, spin);

        // Cheats go to the round processor for the next round. A requested spin starts only when
        // no feature and no auto spin is running, so a cheat never opens a second round inside
        // one.
        roundProcessor.addCheat(cheats);
        if (spin && !gameState.isAnyFeature() && !gameState.isAutoSpin()) {
            spin();
        }
    }

    @Override
    protected void updateBalance() {
        // Balance display updates are suppressed while the state freezes the balance.
        // forceUpdateBalance bypasses this check.
        if (! SlotGame.state().isFreezeBalance()) {
            forceUpdateBalance();
        }
    }

    protected void forceUpdateBalance() {
        super.updateBalance();
    }

    @Override
    protected void resume() {
        super.resume();
        // Resuming also defrosts, so a spin result received during the pause is applied right
        // away.
        defrost();
    }

    @Override
    public void defrost() {
        super.defrost();
        // Replays a stored but unprocessed result. processSpinResult returns early while the
        // project is paused, which leaves spinResultProcessed false.
        if (spinResult != null && ! spinResultProcessed) {
            processSpinResult(spinResult);
        }
    }

    protected void configureSlotEngine() {
        super.configureEngine();

        // Each bet change is reported to the platform and the engine snapshot is saved at once, so
        // a reload restores the last chosen bet.
        slotEngine.getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet bet) {
                GameContext.cp().reportBet(bet.getTotalBet());
                saveSlotEngineState();
            }
        });

        // UI state is saved before stopAllAnimations clears the result fields, so the snapshot
        // still holds the state from before the reset.
        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                saveActivityState();
                stopAllAnimations();
            }
        }));
        handlers.add(Events.addHandler(BetMaxEvent.class, new Handler<BetMaxEvent>() {
            @Override
            public void handle(BetMaxEvent event) {
                betMax();
            }
        }));
        handlers.add(Events.addHandler(BetLimitExceededEvent.class, new Handler<BetLimitExceededEvent>() {
            @Override
            public void handle(BetLimitExceededEvent event) {
                messenger.showInfoMessage(null, SlotText.format("limit_exceeded_msg", SlotGame.formatAmount(event.getMaxLimit())), null);
            }
        }));
        handlers.add(Events.addHandler(BetLimitTooLowEvent.class, new Handler<BetLimitTooLowEvent>() {
            @Override
            public void handle(BetLimitTooLowEvent event) {
                messenger.showInfoMessage(null, SlotText.format("limit_is_too_low_msg", SlotGame.formatAmount(event.getMinLimit())), null);
            }
        }));
        // Marks the jackpot in the game state only once. If the reels are idle, feature resources
        // are loaded and playDeferredRound continues right away. If they are spinning, this
        // handler does nothing more and the running spin carries on.
        handlers.add(Events.addHandler(JackpotEvent.class, new Handler<JackpotEvent>() {
            @Override
            public void handle(JackpotEvent event) {
                if (! gameState.isJackpot()) {
                    gameState.jackpotWins();
                }
                if (!ui.getReelsController().isReelsSpinning()) {
                    resources.prepareFeature(new Runnable() {
                        @Override
                        public void run() {
                            playDeferredRound();
                        }
                    });
                }
            }
        }));
        handlers.add(Events.addHandler(JackpotEndEvent.class, new Handler<JackpotEndEvent>() {
            @Override
            public void handle(JackpotEndEvent event) {
                // The platform reports the end with the won amount, and stopJackpot credits it and
                // shows it.
                stopJackpot(event.getWinAmount());
            }
        }));
    }

    protected void configureView() {
        // The reels stop event and the win animator's finish handler close the round loop: reels
        // stop, win animation, then possibly the next automatic spin.
        ui.getReelsController().addEventHandler(ReelsController.ReelsStopEvent.class, createReelsStopHandler());

        winAnimator.setFinishHandler(new Runnable() {
            @Override
            public void run() {
                winAnimationFinished();
            }
        });

        // SpinEvent and StartEvent come from user input, so they pass true. Internal callers use
        // the no-argument spin and start, which pass false.
        handlers.add(Events.addHandler(SpinEvent.class, new Handler<SpinEvent>() {
            @Override
            public void handle(SpinEvent event) {
                spin(true);
            }
        }));
        handlers.add(Events.addHandler(StopEvent.class, new Handler<StopEvent>() {
            @Override
            public void handle(StopEvent event) {
                stop();
            }
        }));
        handlers.add(Events.addHandler(StartEvent.class, new Handler<StartEvent>() {
            @Override
            public void handle(StartEvent event) {
                start(true);
            }
        }));

        // Autoplay handlers are registered only when the config supports autoplay, so these events
        // are ignored otherwise.
        if (SlotGame.config().isAutoplaySupported()) {
            handlers.add(Events.addHandler(StartAutoplayEvent.class, new Handler<StartAutoplayEvent>() {
                @Override
                public void handle(StartAutoplayEvent event) {
                    confirmAutoplay(event.getAutoSpins());
                }
            }));
            handlers.add(Events.addHandler(StopAutoplayEvent.class, new Handler<StopAutoplayEvent>() {
                @Override
                public void handle(StopAutoplayEvent event) {
                    stopAutoPlay(false);
                }
            }));
        }

        if (config.isFreeSpinsBonusSupported()) {
            handlers.add(Events.addHandler(FSBCancelEvent.class, new Handler<FSBCancelEvent>() {
                @Override
                public void handle(FSBCancelEvent event) {
                    Analytics.log("Free spin", "Close");
                    // While reels move, the spin is not finished or another scene is on stage, the
                    // bonus mode is only marked cancelled and the running flow ends it later.
                    // Otherwise the bonus is finished at once.
                    if (gameState.isFSBonus()) {
                        if (ui.getReelsController().isReelsSpinning() || !ui.isSpinFinished()
                                || Stage.getCurrentScene() != SlotMainScene.this) {
                            gameState.getFSBonusMode().cancel();
                        } else {
                            finishFreeSpinsBonus();
                        }
                    }
                }
            }));
            handlers.add(Events.addHandler(FSBInfoEvent.class, new Handler<FSBInfoEvent>() {
                @Override
                public void handle(FSBInfoEvent event) {
                    Analytics.log("Free spin", "Info");
                    // The menu is disabled while the info popup is open, and the popup's close
                    // handler enables it again.
                    SlotGame.cp().setMenuState(null, false);
                    view().fsbInfoPopup().show(new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            SlotGame.cp().setMenuState(null, true);
                        }
                    });
                }
            }));
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        if (config.isFreeSpinsBonusSupported()) {
            handlers.add(Events.addHandler(StartFreeSpinsBonusEvent.class, new Handler<StartFreeSpinsBonusEvent>() {
                @Override
                public void handle(final StartFreeSpinsBonusEvent event) {
                    // A bonus start is refused during autoplay or any feature. Otherwise the menu
                    // is locked and the fsb resources are loaded before the bonus starts with the
                    // requested count.
                    if (gameState.isAutoSpin() || gameState.isAnyFeature()) {
                        Logger.warn("[SlotMainScene] Cannot start FSB, another feature is in progress");
                        return;
                    }
                    messenger.setMenuState(null, false);
                    resources.load("fsb", new Runnable() {
                        @Override
                        public void run() {
                            startFreeSpinsBonus(event.getFreeSpinsCount());
                        }
                    });
                }
            }));
            handlers.add(Events.addHandler(StopFreeSpinsBonusEvent.class, new Handler<StopFreeSpinsBonusEvent>() {
                @Override
                public void handle(StopFreeSpinsBonusEvent event) {
                    // Platform stop requests are routed through FSBCancelEvent, so both sources
                    // share the same spinning and scene checks.
                    Events.fire(new FSBCancelEvent());
                }
            }));
            handlers.add(Events.addHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    FSBonusMode mode = gameState.getFSBonusMode();
                    if (mode != null) {
                        // The last round flag is read before the new count is applied. If it was
                        // set, controls are enabled only when no auto spin runs and the spin has
                        // finished.
                        boolean lastRound = gameState.isLastFSBonus();
                        mode.setSpinsLeft(event.getFreeSpinsCount());
                        if (lastRound) {
                            ui.enableUserControls(!gameState.isAutoSpin() && ui.isSpinFinished());
                        }
                    }
                }
            }));
        }

        if (SlotGame.config().isAutoplaySupported()) {
            handlers.add(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
                @Override
                public void handle(StopAutoPlayEvent event) {
                    // Cancels the autoplay mode and marks it not to restart, then tells the
                    // platform. Nothing happens when no autoplay mode exists.
                    AutoplayMode mode = (AutoplayMode) gameState.getAutoPlayMode();
                    if (mode != null) {
                        mode.cancel();
                        mode.setSkipRestart(true);
                        messenger.autoPlayStopped();
                    }
                }
            }));
        }

        handlers.add(Events.addHandler(ReelsSpinEvent.class, new Handler<ReelsSpinEvent>() {
            @Override
            public void handle(ReelsSpinEvent event) {
                // Acts only when the requested spinning state differs from the current one, such
                // as a stop request while the reels spin. It then fires an interaction event on
                // the controller, and a matching request is ignored.
                if (event.isSpin() != ui.getReelsController().isReelsSpinning()) {
                    ui.getReelsController().fireEvent(new ReelsController.ReelsInteractionEvent());
                }
            }
        }));
    }

    @Override
    public void onShow() {
        super.onShow();

        // Pending flows are resumed in priority order: a broken game first, then an unfinished
        // jackpot, then a finished feature or bonus that still needs its outro or scene.
        if (userContext.getGameData().isBroken()) {
            processBrokenGame();
        } else if (gameState.isJackpot()) {
            jackpotStopped();
        } else if (gameState.isFeatureFinished() || gameState.isBonus()) {
            playDeferredRound();
        }
    }

    @Override
    protected void restoreBrokenGame() {
        // Controls start disabled. A pending feature replays its symbol animation at the restored
        // stops, a bonus reopens its scene, and an auto spin feature mode spins again.
        ui.restoreBrokenGame();
        restoreFreeSpins();
        ui.enableUserControls(false);
        if (gameState.isBeforeFeature()) {
            ui.updateButtonsOnReelsStop();
            ui.getReelsController().setReelStops(slotEngine.getDisplay().getReelStops());
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else if (gameState.getActiveMode() instanceof ReelsSpinFeatureMode
                && ((ReelsSpinFeatureMode)gameState.getActiveMode()).getFeature().isAutoSpin()) {
            spin();
        }
    }

    protected void restoreFreeSpins() {
        // Free spins visuals are rebuilt only for an active free spins mode. Each view element is
        // optional and skipped when the view returns null.
        ReelsSpinFeatureMode mode = (ReelsSpinFeatureMode) gameState.getFreeSpinsMode();
        if (mode != null && mode.isActive()) {
            playAmbientSound();
            if (view().regularGameElements() != null) {
                Widgets.setVisible(false, view().regularGameElements());
            }
            if (view().freeSpinsElements() != null) {
                Widgets.setVisible(true, view().freeSpinsElements());
            }
            if (view().freeSpinsCurrentWin() != null) {
                // Shows the formatted feature win, or the empty text when the win is zero.
                view().freeSpinsCurrentWin().setText(mode.getFeatureWin() > 0
                        ? SlotGame.formatAmount(mode.getFeatureWin()) : Resources.getText("empty"));
            }
            if (view().freeSpinsMultiplier() != null) {
                // A whole multiplier drops its fraction, so 2.0 shows as 2 while 2.5 stays 2.5.
                float multiplier = mode.getWinMultiplier();
                view().freeSpinsMultiplier().setText(SlotText.format("multiplier",
                        multiplier == (int)multiplier ? String.valueOf((int)multiplier) : String.valueOf(multiplier)));
            }
            updateFreeSpinsNumber();
            updateReelsSet();
        }
    }

    protected void betMax() {
        // Goes through the spin preparation steps without choosing a manual or auto sound, then
        // continues through the shared deferred round handler.
        ui.updateButtonsOnReelsStart();
        ui.enableUserControls(false);
        ui.getReelsController().playSpinSound();
        Events.fire(new StopAllAnimationsEvent());
        ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
    }

    protected void spin() {
        // Entry point for automatic spins. It is ignored while a feature is pending or the reels
        // already spin, so no second round can start.
        if (gameState.isBeforeFeature() || ui.getReelsController().isReelsSpinning()) {
            return;
        }
        spin(false);
    }

    protected void spin(boolean manual) {
        // Manual spins play the user spin sound. Non-manual spins also tell ui about the auto
        // spin.
        playSpinSound(manual);
        Events.fire(new StopAllAnimationsEvent());
        ui.enableUserControls(false);
        ui.updateButtonsOnReelsStart();

        if (! manual) {
            ui.autoSpin();
        }

        // A manual spin during a finished feature whose outro can be skipped goes through
        // skipOutroHandler. Every other case continues with playDefRoundHandler.
        if (manual && gameState.isFeatureFinished()
                && ((SlotMode)gameState.getActiveMode()).getFeature().canSkipOutro()) {
            ui.getWinPanel().startDeferredSpin(skipOutroHandler);
        } else {
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    protected void start() {
        start(false);
    }

    protected void start(boolean startClick) {
        playStartSound();
        Events.fire(new StopAllAnimationsEvent());

        // Only a pending bonus, or first free spins that are not a retrigger, sends a start
        // request to the server, and only when the feature config asks for one.
        if ((gameState.isBeforeBonus() || (gameState.isBeforeFreeSpins() && ! gameState.isBeforeMoreFreeSpins()))
                && ((SlotMode)gameState.getCurrentMode()).getFeature().hasStartRequest()) {
            gameService.startBonusGame(null);
        }
        if (! startClick) {
            ui.autoStart();
        }

        ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
    }

    protected void stop() {
        // With a result known, the reels are stopped on a later pass. Without one, the stop is
        // remembered until prepareNextRound has the reel stops.
        if (spinResult != null) {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    stopReels();
                }
            });
        } else {
            deferredStop = true;
        }
    }

    protected void stopReels() {
        // Does nothing when the reels are idle or regulations disable spin stop. Otherwise it
        // stops the spin sound and forces the reels to the result's stops at once.
        if (ui.getReelsController().isReelsSpinning() && ! regulation.isSpinStopDisabled()) {
            playStopSound();
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().forceStopReels(spinResult.getReelStops());
        }
    }

    protected void confirmAutoplay(final int autoSpins) {
        Events.fire(new StopAllAnimationsEvent());

        // Asks the platform to start autoplay with the current total bet. Acceptance starts local
        // autoplay, while refusal unlocks the menu and cancels the UI selection.
        Handler<ActionEvent> handler = new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                GameContext.cp().startAutoplay(slotEngine.getBet().getTotalBet(), autoSpins, new Handler<Boolean>() {
                    @Override
                    public void handle(Boolean started) {
                        if (started) {
                            startAutoPlay(autoSpins);
                        } else {
                            messenger.setMenuState(null, true);
                            ui.cancelAutoplay();
                        }
                    }
                });
            }
        };

        // The confirmation dialog appears only when regulations require it. Otherwise the handler
        // runs directly, and the null event is never read.
        if (regulation.isShowConfirmAutoplayDialog()) {
            messenger.setMenuState(null, false);
            ui.getConfirmPopup().show(Resources.getText("autoplay_confirm"), handler, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    messenger.setMenuState(null, true);
                    ui.cancelAutoplay();
                }
            });
        } else {
            handler.handle(null);
        }
    }

    protected void startAutoPlay(int autoSpins) {
        SlotSound.AutoplayStart.play();

        // Builds an AutoplayMode from the autoplay feature config with the chosen spin count and
        // starts it as the current mode before the UI animates.
        Feature autoplayFeature = (Feature) SlotGame.config().getFeatures().get("autoplay");
        AutoplayMode mode = new AutoplayMode();
        mode.setFeature(autoplayFeature);
        mode.setSpinsLeft(autoSpins);
        gameState.addMode(mode);
        gameState.startCurrentMode();

        // Logs autoplay as active with value 1. autoplayStopped logs 0 when it ends.
        baseGameService.logUserPreferences(null, 1);

        ui.enableUserControls(false);
        // The first autoplay round and the platform notice wait until ui finishes its autoplay
        // start.
        ui.startAutoplay(new Runnable() {
            @Override
            public void run() {
                ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
                messenger.autoplayStart();
            }
        });
    }

    protected void finishAutoPlay() {
        // Reached from showOutroScreen when autoplay is the finished mode. After the UI outro it
        // stops the mode, reports the stop and lets the state check whether animations have
        // finished.
        ui.finishAutoplay(new Runnable() {
            @Override
            public void run() {
                gameState.stopAutoPlay();
                autoplayStopped(false);
                gameState.checkAnimationFinished();
            }
        });
    }

    protected void stopAutoPlay(final boolean reelsStopped) {
        // The mode is stopped before the UI reacts, so any later state check already sees no
        // autoplay. The stop sound is skipped when the reels have already stopped.
        gameState.stopAutoPlay();
        if (! reelsStopped) {
            SlotSound.AutoplayStop.play();
        }
        ui.stopAutoplay(reelsStopped, new Runnable() {
            @Override
            public void run() {
                autoplayStopped(reelsStopped);
            }
        });
    }

    protected void autoplayStopped(boolean stopped) {
        baseGameService.logUserPreferences(null, 0);
        // With stopped false and the spin finished, the buttons are updated, and controls and the
        // spin prompt return unless an auto spin is still due. Both platform notices are sent in
        // every case.
        if (! stopped) {
            if (ui.isSpinFinished()) {
                ui.updateButtonsOnReelsStop();
                if (! gameState.isAutoSpin()) {
                    ui.enableUserControls(true);
                    ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
                }
            }
        }
        messenger.autoPlayStopped();

        messenger.autoplayEnd();
    }

    protected void prepareSpin() {
        // Hook run before each server round. The base version only cancels the anticipation left
        // from the previous spin.
        anticipation.cancelAnticipation();
    }

    protected boolean startSpin() {
        // When the round processor refuses play, the reels and buttons are reset and false is
        // returned. During autoplay the refusal ends autoplay; otherwise controls come back.
        if (! roundProcessor.isCanPlay()) {
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().resetSpinDirection();
            ui.updateButtonsOnReelsStop();
            if (gameState.isAutoPlay()) {
                stopAutoPlay(false);
                ui.updateMessage();
            } else {
                ui.enableUserControls(true);
            }
            return false;
        }

        prepareSpin();

        gameState.update();

        // The free spins counter is refreshed after the state update, so it shows the value left
        // after update.
        if (gameState.isFreeSpins()) {
            updateFreeSpinsNumber();
        }

        // The UI block and the busy request are released later in processSpinResult, cancelSpin or
        // the feature and jackpot paths.
        GameContext.blockUI(config.getAwaitingServerDelay());
        messenger.sendGameBusyRequest(true);

        // Reels start before the request is sent, so they move while the server answers. The
        // answer arrives through spinResultCallback.
        ui.getReelsController().startReels(getReelsConfig());
        ui.updateMessage();
        ui.spinStarted();

        roundProcessor.playRound(spinResultCallback);

        Events.fire(new SpinStarted());

        return true;
    }

    protected void reelsStopped() {
        // Runs on the controller's reels stop event. If max win processing reports a notice while
        // autoplay exists, autoplay stops before spinFinished runs.
        GameContext.cp().reelsStopped(gameState.isBeforeFeature());

        SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
            @Override
            public void handle(Boolean notify) {
                if (notify && gameState.getAutoPlayMode() != null) {
                    stopAutoPlay(false);
                }
                spinFinished();
            }
        });
    }

    protected void spinFinished() {
        saveActivityState();
        Logger.info("[SlotMainScene] Reel stops: " + spinResult.getReelStops().toString());

        // With a pending feature, autoplay is cancelled when it is endless or regulations make
        // features stop it, and the jackpot or the feature requires the stop.
        if (gameState.isBeforeFeature()) {
            ReelsSpinMode autoplayMode = gameState.getAutoPlayMode();
            if (autoplayMode != null) {
                if ((autoplayMode.isEndless() || GameContext.regulations().isFeatureStopsAutoplay())
                        && (gameState.isJackpot() || ((SlotMode)gameState.getCurrentMode()).getFeature().isStopAutoplay())) {
                    autoplayMode.cancel();
                }
            }
        } else if (! gameState.isAutoSpin()) {
            ui.enableUserControls(true);
            if (spinResult.getWinRange() == 0 && ! gameState.isFSBonus()) {
                ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
            }
        }
        ui.updateButtonsOnReelsStop();

        // The win animation starts only after ui completes its spin finish work and the on reels
        // feature resources are ready.
        ui.spinFinised(new Runnable() {
            @Override
            public void run() {
                resources.prepareOnReelsFeature(new Runnable() {
                    @Override
                    public void run() {
                        Events.fire(new WinAnimationReady());
                        winAnimator.start();
                    }
                });
            }
        });

        Events.fire(new SpinFinished(spinResult));
    }

    protected void cancelSpin() {
        // Acts only while the reels spin. It releases the UI and busy flag, reports the round and
        // cycle as finished, and returns the reels to the engine's previous stops.
        if (ui.getReelsController().isReelsSpinning()) {
            Audio.stopPool("sfx");
            GameContext.releaseUI();
            messenger.sendGameBusyRequest(false);
            messenger.winAnimationFinished();
            Events.fire(new RoundFinished());
            Events.fire(new GameCycleFinished());
            messenger.animationFinished();
            ui.spinCanceled();
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().cancelReels(slotEngine.getDisplay().getReelStops());

            // Autoplay is stopped with reelsStopped true, so no stop sound plays and the button
            // reset is left to the lines below.
            if (gameState.isAutoPlay()) {
                stopAutoPlay(true);
            }
            if (! gameState.isAutoSpin()) {
                ui.enableUserControls(true);
            }
            ui.updateButtonsOnReelsStop();
            ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
            // In a free spins bonus the consumed spin is given back before the bonus ends, so 3
            // left becomes 4 in the count reported to the platform.
            if (gameState.isFSBonus()) {
                gameState.getFSBonusMode().setSpinsLeft(gameState.getFSBonusMode().getSpinsLeft()+1);
                finishFreeSpinsBonus();
            }
        }
    }

    protected void winAnimationFinished() {
        // Continues automatic flows: auto start of a pending feature, or the next auto spin. When
        // neither applies, the scene waits for the player.
        if (gameState.isBeforeFeature()) {
            if (gameState.isAutoStart()) {
                start();
            }
        } else if (gameState.isAutoSpin()) {
            spin();
        }
    }

    protected void processSpinResult(ISpinResult spinResult) {
        // The result is stored and the UI released even while paused. In that case the rest of the
        // work waits for defrost.
        this.spinResult = spinResult;
        GameContext.releaseUI();

        if (Project.isPaused()) {
            return;
        }

        spinResultProcessed = true;
        prepareNextRound();
    }

    protected void prepareNextRound() {
        // The win animation is prepared and the win booked before the reels receive their stops,
        // and the engine state is saved after that.
        prepareWinAnimation();
        updateWinValue(spinResult.getTotalWin());
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        ui.getReelsController().stopReels(spinResult.getReelStops());

        saveSlotEngineState();

        // Applies a stop requested before the result arrived, now that stopReels has stops to use.
        if (deferredStop) {
            deferredStop = false;
            stopReels();
        }
    }

    /**
     * Single place where wins reach the game state. Spins, bonus features and jackpots all book
     * their amounts through it.
     */
    protected void updateWinValue(long totalWin) {
        gameState.processWin(totalWin);
    }

    protected void prepareWinAnimation() {
        // Anticipation needs the controller's stop order and locked reels before it calculates on
        // the display and bet, and reel stop sounds are derived from that result.
        anticipation.setReelsStopOrder(ui.getReelsController().getReelsStopOrder());
        anticipation.setLockedReels(ui.getReelsController().getLockedReels());
        anticipation.calculate(slotEngine.getDisplay(), slotEngine.getBet());
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        ui.getSymbolsTransformation().prepareNextRound();
        winAnimator.prepare(spinResult);
    }

    protected void playDeferredRound() {
        // Central dispatcher after each deferred spin. It checks in order: pending feature or
        // jackpot, finished feature, bonus, and otherwise a new spin.
        if (gameState.isBeforeFeature()) {
            resources.prepareFeature(new Runnable() {
                @Override
                public void run() {
                    if (gameState.isJackpot()) {
                        startJackpot();
                    } else {
                        showIntroScreen();
                    }
                }
            });
        } else if (gameState.isFeatureFinished()) {
            showOutroScreen();
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else {
            startSpin();
        }
    }

    protected void startJackpot() {
        // Autoplay is cancelled under the same rules as for a feature. Without a jackpot
        // controller, the jackpot bonus round is not shown.
        ReelsSpinMode autoplay = gameState.getAutoPlayMode();
        if (autoplay != null && (autoplay.isEndless() || GameContext.regulations().isFeatureStopsAutoplay())) {
            autoplay.cancel();
        }
        if (jackpotController != null) {
            messenger.setMenuState(false, null);
            messenger.sendGameBusyRequest(true);
            jackpotController.showJackpotBonusRound();
        }
    }

    protected void stopJackpot(long winAmount) {
        // Reports the jackpot, credits it to the balance and books the win. If a spin result
        // exists, the amount is added to its total, so a 500 spin win and a 2000 jackpot show
        // 2500.
        messenger.jackpotWon(winAmount);
        userContext.getBalance().add(winAmount);
        // jackpotStopped runs now only when this scene is on stage. Otherwise onShow runs it when
        // the scene shows again.
        if (Stage.getCurrentScene() == this) {
            jackpotStopped();
        }
        if (jackpotController != null) {
            jackpotController.hideJackpotBonusRound();
        }
        updateWinValue(winAmount);

        if (spinResult != null) {
            ((SpinResult)spinResult).setTotalWin(winAmount + spinResult.getTotalWin());
            ui.getWinPanel().setLastSpinResult(spinResult);
        } else {
            showWinPanelAfterFeature(winAmount);
        }
    }

    protected void jackpotStopped() {
        // Clears the jackpot state and unlocks the menu. Controls return and FeatureFinished fires
        // only once the spin has finished.
        gameState.stopJackpot();
        messenger.setMenuState(true, null);

        if (ui.isSpinFinished()) {
            // The busy flag is released here unless balance updates wait for the tickup or the
            // platform balance is frozen.
            if (! (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()
                    || SlotGame.state().isFreezePlatformBalance())) {
                messenger.sendGameBusyRequest(false);
            }
            ui.enableUserControls(! gameState.isAutoSpin());
            ui.updateButtonsOnReelsStop();

            Events.fire(new FeatureFinished());
        }
    }

    protected void showIntroScreen() {
        // Picks the intro by pending feature kind. Every intro ends with onDone, which starts the
        // mode and then reacts to its type.
        final SlotMode mode = (SlotMode) gameState.getCurrentMode();
        final Runnable onDone = new Runnable() {
            @Override
            public void run() {
                startFeature(mode);
                featureStarted(mode);
            }
        };

        if (gameState.isBeforeMoreFreeSpins()) {
            showMoreSpinsIntro(onDone);
        } else if (gameState.isBeforeFreeSpins()) {
            showFreeSpinsIntro(onDone);
        } else {
            showCustomIntro(mode, onDone);
        }
    }

    /**
     * Hook for subclasses. The base version skips any custom intro and continues at once.
     */
    protected void showCustomIntro(SlotMode mode, Runnable callback) {
        callback.run();
    }

    protected void startFeature(SlotMode mode) {
        // Starts the pending mode. Reel spin modes also switch to their reels set and update the
        // buttons for a spin start.
        gameState.startCurrentMode();
        if (mode instanceof ReelsSpinMode) {
            updateReelsSet();
            ui.updateButtonsOnReelsStart();
        }
    }

    protected void featureStarted(SlotMode mode) {
        // An auto spin reel feature spins straight away, a manual one hands control back to the
        // player, and a bonus mode opens its scene.
        if (mode instanceof ReelsSpinMode) {
            if (((ReelsSpinMode) mode).getFeature().isAutoSpin()) {
                playDeferredRound();
            } else {
                ui.enableUserControls(true);
                ui.updateButtonsOnReelsStop();
            }
        } else if (mode instanceof BonusMode) {
            showFeatureScene(mode);
        }
    }

    protected void showFeatureScene(SlotMode mode) {
        // Opens the feature scene only when its id and scene exist: as an overlay, through its
        // loading scene, or directly. A missing id or scene makes this a no-op.
        if (mode.getFeature().getSceneId() != null) {
            Scene scene = ScenesHelper.getScene(mode.getFeature().getSceneId());
            if (scene != null) {
                if (mode.getFeature().isAsOverlay()) {
                    ScenesHelper.addOverlay(scene);
                } else {
                    LoadingScene loadingScene = (LoadingScene) ScenesHelper.getScene(mode.getFeature().getLoadingSceneId());
                    if (loadingScene != null) {
                        loadingScene.show(scene);
                    } else {
                        ScenesHelper.show(scene);
                    }
                }
            }
        }
    }

    protected void showOutroScreen() {
        // The last free spins bonus round ends the bonus instead of showing an outro.
        if (gameState.isLastFSBonus()) {
            finishFreeSpinsBonus();
            return;
        }

        final SlotMode mode = (SlotMode) gameState.getActiveMode();
        final Runnable onDone = new Runnable() {
            @Override
            public void run() {
                stopFeature(mode);
                featureFinished(mode);
            }
        };

        // Free spins show their outro, autoplay finishes through finishAutoPlay without onDone,
        // and other modes use the custom outro hook.
        if (mode.getName().equals("free-spins")) {
            showFreeSpinsOutro(mode, onDone);
        } else if (mode.getName().equals("autoplay")) {
            finishAutoPlay();
        } else {
            showCustomOutro(mode, onDone);
        }
    }

    /**
     * Hook for subclasses. The base version skips any custom outro and continues at once.
     */
    protected void showCustomOutro(SlotMode mode, Runnable callback) {
        callback.run();
    }

    protected void stopFeature(SlotMode mode) {
        // Stops the named mode and puts back its reels. A bonus mode's feature win is booked here,
        // while reel modes book wins per spin.
        gameState.stopMode(mode.getName());
        restoreReels(mode);

        if (mode instanceof BonusMode) {
            updateWinValue(((IFeatureMode)mode).getFeatureWin());
        }

        ui.updateButtonsOnReelsStop();
        if (! gameState.isAutoSpin()) {
            ui.enableUserControls(true);
        }

        // The normal bet is restored only when no further feature is pending or running, so
        // chained features keep the feature bet.
        if (! gameState.isBeforeFeature() && ! gameState.isAnyFeature()) {
            slotEngine.restoreBet();
        }
    }

    protected void featureFinished(SlotMode mode) {
        // For feature modes, the total is shown only when configured: the feature win, plus the
        // game win when included, so 300 plus 120 shows 420. Otherwise the amount is 0 and the
        // panel is skipped.
        if (mode instanceof IFeatureMode) {
            long winAmount = 0;
            IFeatureMode featureMode = (IFeatureMode) mode;
            if (mode.getFeature().isShowTotalWin()) {
                winAmount = featureMode.getFeatureWin();
                if (mode.getFeature().isIncludeGameWin()) {
                    winAmount += featureMode.getGameWin();
                }
            }
            showWinPanelAfterFeature(winAmount);
        } else {
            continuePlaying();
        }
    }

    protected void continuePlaying() {
        // Lets the state settle its animation flags, then continues with any pending feature,
        // bonus or auto spin.
        gameState.checkAnimationFinished();

        if (gameState.isBeforeFeature()) {
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else if (gameState.isAutoSpin()) {
            spin();
        }
    }

    /**
     * Shows the feature win and then continues the flow through continuePlaying.
     */
    protected void showWinPanelAfterFeature(long featureWin) {
        showWinPanelAfterFeature(featureWin, new Runnable() {
            @Override
            public void run() {
                continuePlaying();
            }
        });
    }

    protected void showWinPanelAfterFeature(long featureWin, final Runnable callback) {
        ui.featureFinished(featureWin);
        Events.fire(new FeatureFinished());

        // While the reels spin, only the feature notice is given and the running spin's flow
        // carries on.
        if (ui.getReelsController().isReelsSpinning()) {
            return;
        }

        // With balance updates after the tickup, the busy flag is released now only for a zero
        // win; otherwise it is released at the tickup end, unless the platform balance is frozen.
        // Without that setting, it is released now unless the platform balance is frozen.
        if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup() ? featureWin == 0 : !SlotGame.state().isFreezePlatformBalance()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }

        if (featureWin > 0) {
            animateWinPanelAfterFeature(featureWin, callback);
            if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup() && !SlotGame.state().isFreezePlatformBalance()) {
                ui.getWinPanel().addTickupHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        SlotGame.cp().sendGameBusyRequest(false);
                    }
                });
            }
        } else {
            callback.run();
        }
    }

    protected void animateWinPanelAfterFeature(long featureWin, Runnable callback) {
        // Builds a result carrying only the feature win and an empty win list, so the win panel
        // can derive a win range that selects the win sound.
        ISpinResult result = new SpinResult(slotEngine, featureWin, Collections.EMPTY_LIST);
        ui.getWinPanel().setLastSpinResult(result);

        int winRange = ui.getWinPanel().getWinRange();
        Sound winSound = soundResolver.getWinSound(winRange);
        ui.getWinPanel().show(winSound, callback);
    }

    protected void restoreReels(SlotMode mode) {
        // Resets to the state's reels set and spin direction before any trigger reels are put
        // back.
        updateReelsSet();
        ui.getReelsController().resetSpinDirection();
        if (mode instanceof ReelsSpinFeatureMode) {
            ReelsSpinFeatureMode reelsMode = (ReelsSpinFeatureMode)mode;
            // Trigger reels are restored when the feature asks for it or another feature is still
            // pending, so the screen shows the triggering symbols again.
            if (reelsMode.getTriggerReels() != null
                    && (reelsMode.getFeature().isRestoreReels() || gameState.isBeforeFeature())) {
                ui.getReelsController().applyReelsSequence();
                ui.getReelsController().setReelStops(reelsMode.getTriggerReels());
                slotEngine.getDisplay().update(reelsMode.getTriggerReels());
            }
        }
    }

    protected void showFreeSpinsIntro(final Runnable callback) {
        // The ambient loop starts only when the intro sound completes. Free spins elements appear
        // after the intro closes, and then the callback starts the mode.
        playIntroSound(new SoundHandler<Sound>() {
            @Override
            public void onComplete(Sound sound) {
                playAmbientSound();
            }
        });
        if (view().regularGameElements() != null) {
            Widgets.setVisible(false, view().regularGameElements());
        }
        view().freeSpinsIntro().show(new Runnable() {
            @Override
            public void run() {
                playContinueSound();
                Widgets.setVisible(true, view().freeSpinsElements());
                callback.run();
            }
        });
        if (view().freeSpinsCurrentWin() != null) {
            view().freeSpinsCurrentWin().setText(Resources.getText("empty"));
        }
        if (view().freeSpinsMultiplier() != null) {
            view().freeSpinsMultiplier().setText(SlotText.formatMultiplier(gameState.getFreeSpinsMode().getWinMultiplier()));
        }
        updateFreeSpinsNumber();
    }

    protected void showMoreSpinsIntro(Runnable callback) {
        // A retrigger shows its own intro over the running free spins and refreshes the counter at
        // once.
        playAmbientSound();
        view().moreFreeSpinsIntro().show(callback);
        updateFreeSpinsNumber();
    }

    protected void showFreeSpinsOutro(SlotMode mode, final Runnable callback) {
        FreeSpinsMode freeSpinsMode = (FreeSpinsMode) mode;
        stopAmbientSound();
        playOutroSound();
        if (view().freeSpinsElements() != null) {
            Widgets.setVisible(false, view().freeSpinsElements());
        }
        // The game win is passed only when the feature includes it, and 0 otherwise. The feature
        // win is always passed.
        view().freeSpinsOutro().show(freeSpinsMode.getFeature().isIncludeGameWin() ? freeSpinsMode.getGameWin() : 0,
                freeSpinsMode.getFeatureWin(), new Runnable() {
                    @Override
                    public void run() {
                        stopOutroSound();
                        playContinueSound();
                        if (view().regularGameElements() != null) {
                            Widgets.setVisible(true, view().regularGameElements());
                        }
                        callback.run();
                    }
                });
    }

    protected void skipOutro(SlotMode mode) {
        // Only autoplay needs extra work when its outro is skipped. Other modes are just stopped
        // by the caller.
        if (mode.getName().equals("autoplay")) {
            stopAutoPlay(true);
        }
    }

    protected void startFreeSpinsBonus(final int roundCount) {
        Events.fire(new StopAllAnimationsEvent());
        // Interactions stay disabled until the bonus bet arrives and the UI start animation ends.
        Events.setInteractionsDisabled(true);
        applyFreeSpinsBet(new Callback<Bet>() {
            @Override
            public void onSuccess(final Bet freeSpinsBet) {
                ReelsSpinMode fsb = new FSBonusMode();
                fsb.setFeature((Feature) config.getFeatures().get("fsb"));
                fsb.setSpinsLeft(roundCount);
                gameState.addMode(fsb);
                gameState.startCurrentMode();
                ui.startFreeSpinBonus(new Runnable() {
                    @Override
                    public void run() {
                        // The normal bet is saved before the bonus bet replaces it, and
                        // finishFreeSpinsBonus restores it.
                        slotEngine.saveBet();
                        slotEngine.setBet(freeSpinsBet);
                        Events.setInteractionsDisabled(false);
                        messenger.sendStartFSBRequest(true);
                        ui.enableUserControls(true);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure, interactions are enabled again, the platform gets a negative start
                // reply and the menu is unlocked.
                Logger.error("[SlotMainScene] Cannot apply FSB bet: " + error.getMessage());
                Events.setInteractionsDisabled(false);
                messenger.sendStartFSBRequest(false);
                messenger.setMenuState(null, true);
            }
        });
    }

    protected void finishFreeSpinsBonus() {
        // The remaining count is read before the mode stops, because it is reported to the
        // platform only after the UI animation.
        final int remainingRoundCount = gameState.getFSBonusMode().getSpinsLeft();
        gameState.stopFSBonus();
        Events.setInteractionsDisabled(true);
        slotEngine.restoreBet();
        Events.fire(new StopAllAnimationsEvent());
        ui.getWinPanel().hideAfterPause();
        messenger.setMenuState(null, false);
        ui.stopFreeSpinBonus(new Runnable() {
            @Override
            public void run() {
                messenger.sendStopFSBRequest(remainingRoundCount);
                ui.enableUserControls(true);
                ui.updateButtonsOnReelsStop();
                Events.setInteractionsDisabled(false);
            }
        });
    }

    protected void applyFreeSpinsBet(Callback<Bet> callback) {
        // Only a round processor implementing IFSBRoundProcessor can supply a bonus bet. Any other
        // processor fails the callback at once.
        if (roundProcessor instanceof IFSBRoundProcessor) {
            ((IFSBRoundProcessor)roundProcessor).getFsbBet(callback);
        } else {
            callback.onFailure(new Exception("FSB is not supported by round processor"));
        }
    }

    protected void updateReelsSet() {
        updateReelsSet(gameState.getReelsSet());
    }

    protected void updateReelsSet(String reelsSet) {
        // Null or unchanged names are ignored. The real reels go to both the controller and the
        // display, while the set named with a :fake suffix, such as base:fake, feeds the
        // controller's fake sequence.
        if (reelsSet != null && ! reelsSet.equals(currentReelsSet)) {
            currentReelsSet = reelsSet;
            List<Reel> reels = (List<Reel>) config.getReels().get(reelsSet);
            ui.getReelsController().setupReelsSequence(reels);
            List<Reel> fakeReels = (List<Reel>) config.getReels().get(reelsSet + ":fake");
            ui.getReelsController().setupFakeReelsSequence(fakeReels);
            slotEngine.getDisplay().setReels(reels);
        }
    }

    protected ReelsRotationConfig getReelsConfig() {
        // Resolution order: debug override, global turbo config, state specific turbo config named
        // with a dot and the turbo key, and finally the state's config, which may be null.
        ReelsRotationConfig config = debugConfig != null ? debugConfig.getReelsConfig() : null;
        if (config != null) {
            return config;
        }

        Map<String, ReelsRotationConfig> reelsRotationConfigurations = SlotGame.config().getReelsRotationConfigurations();
        if (SlotGame.settings().isTurbo()) {
            config = reelsRotationConfigurations.get(ReelsRotationConfig.ReelConfig.TURBO.toString());
            if (config != null) {
                return config;
            }
        }
        String reelsConfig = gameState.getReelsConfig();
        if (reelsConfig != null && SlotGame.settings().isTurbo()) {
            config = reelsRotationConfigurations.get(reelsConfig + "." + ReelsRotationConfig.ReelConfig.TURBO);
            if (config != null) {
                return config;
            }
        }

        return reelsRotationConfigurations.get(reelsConfig);
    }

    public void stopAllAnimations() {
        // Clears the per round result so stop and defrost no longer act on it, then stops the win
        // animator.
        spinResult = null;
        ui.setSpinResult(null);
        spinResultProcessed = false;
        winAnimator.stop();

        // During free spins, a non-zero accumulated win is redrawn after the reset.
        if (gameState.isFreeSpins() && gameState.getFreeSpinsMode().getFeatureWin() > 0) {
            updateFreeSpinsCurrentWin();
        }
    }

    protected void updateFreeSpinsCurrentWin() {
        // Each free spins view element is optional, so these updates do nothing when the view has
        // no such element.
        if (view().freeSpinsCurrentWin() != null) {
            view().freeSpinsCurrentWin().setText(
                    SlotGame.formatAmount(gameState.getFreeSpinsMode().getFeatureWin()));
        }
    }

    protected void updateFreeSpinsNumber() {
        if (view().freeSpinsLeft() != null) {
            view().freeSpinsLeft().setText(String.valueOf(gameState.getFreeSpinsMode().getSpinsLeft()));
        }
    }

    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                // Every reels stop event enters the round flow through reelsStopped.
                reelsStopped();
            }
        };
    }

    /**
     * Factory hook. Subclasses may return a different UI helper before init binds it to the view.
     */
    protected IUserInterface createUIHelper() {
        return UIComponentsProvider.createUIHelper();
    }

    @Override
    protected ResourcesHelper createResourcesHelper() {
        return new ResourcesHelper();
    }

    @Override
    public void showPayTable() {
        // Either shows a paytable scene, preferring a registered paytable-scene of the right type
        // over a new instance of getPaytableSceneClass, or opens the HTML paytable in a frame.
        if (GameContext.config().isShowPaytableAsScene()) { // show paytable
            messenger.setMenuState(false, false);
            Scene scene = ScenesHelper.getScene("paytable-scene");
            AbstractPaytableScene<? extends BasePayTableView> paytableScene = (scene instanceof AbstractPaytableScene)
                    ? (AbstractPaytableScene)scene : Scenes.getInstance(getPaytableSceneClass());
            paytableScene.setMainScene(this);
            ScenesHelper.showWithProgressEvent(paytableScene);
        } else {
            String paytableUrl = Resources.resolve(GameContext.config().getPaytableUrl(), Resources.Dir.HTML, true);
            showFrame(paytableUrl, getPaytableParams(), PlatformMSGValues.SceneNames.Paytable.id());
        }
    }

    protected Class<? extends AbstractPaytableScene<? extends BasePayTableView>> getPaytableSceneClass() {
        return PaytableScene.class;
    }

    /**
     * Passes the stage height between semicolons, so a height of 720 gives ;720;.
     */
    protected String getPaytableParams() {
        return ";" + Stage.height() + ";";
    }

    protected void playSpinSound(boolean startedByUser) {
        ui.getSoundHelper().playSpinSound(startedByUser);
    }

    protected void playSpinSound() {
        ui.getSoundHelper().playSpinSound();
    }

    protected void playStartSound() {
        ui.getSoundHelper().playStartSound();
    }

    protected void playStopSound() {
        ui.getSoundHelper().playStopSound();
    }

    protected void playContinueSound() {
        ui.getSoundHelper().playContinueSound();
    }

    protected void playContinueSound(SoundHandler<Sound> callback) {
        ui.getSoundHelper().playContinueSound(callback);
    }

    protected void playIntroSound(SoundHandler<Sound> callback) {
        ui.getSoundHelper().playIntroSound(callback);
    }

    protected void playAmbientSound() {
        ui.getSoundHelper().playAmbientSound();
    }

    protected void stopAmbientSound() {
        ui.getSoundHelper().stopAmbientSound();
    }

    protected void playOutroSound() {
        ui.getSoundHelper().playOutroSound();
    }

    protected void stopOutroSound() {
        ui.getSoundHelper().stopOutroSound();
    }

    /**
     * Factory hook for the engine serializer. saveSlotEngineState uses the reels-only write only
     * when this returns a SlotEngineSerializer.
     */
    protected Serializer createSlotEngineSerializer() {
        return new SlotEngineSerializer(slotEngine);
    }

    public void saveActivityState() {
        // Skipped in offline mode and before uiSerializer exists.
        if (uiSerializer != null && ! userContext.isOfflineMode()) {
            saveItem(KEY_MAIN_ACTIVITY, uiSerializer.write());
        }
    }

    public void restoreActivityState() {
        if (uiSerializer != null && ! userContext.isOfflineMode()) {
            String state = (String) getItem(KEY_MAIN_ACTIVITY);
            if (state != null) {
                uiSerializer.parse(state);
            }
        }
    }

    public void saveSlotEngineState() {
        if (! userContext.isOfflineMode()) {
            // Outside a free spins bonus the full engine is written. During a bonus, writeReels
            // receives the currently stored value and its output replaces it, and a serializer of
            // another type saves nothing.
            if (gameState.getFSBonusMode() == null) {
                saveItem(KEY_SLOT_ENGINE, seSerializer.write());
            } else if (seSerializer instanceof SlotEngineSerializer) {
                saveItem(KEY_SLOT_ENGINE, ((SlotEngineSerializer)seSerializer).writeReels(
                        (String)getItem(KEY_SLOT_ENGINE)));
            }
        }
    }

    public void restoreSlotEngineState() {
        // Offline mode never reads storage, and a missing entry leaves the engine as configured.
        if (! userContext.isOfflineMode()) {
            String state = (String) getItem(KEY_SLOT_ENGINE);
            if (state != null) {
                seSerializer.parse(state);
            }
        }
    }

    @Override
    public void applyLayout() {
        super.applyLayout();
        // ui is null until init creates it, so earlier layout passes run only the base layout.
        if (ui != null) {
            ui.layout();
        }
    }

    /**
     * Returns null here, so the jackpot controller exists only when a subclass overrides this
     * method.
     */
    protected IJackpotController createJackpotController() {
        return null;
    }

}
