/*
 * Runs the main scene of a slot game. It wires the engine, services, view widgets and platform
 * events during init, and restores any saved bet and activity state. A round flows from spin or
 * start through the win panel's deferred spin to playDeferredRound and startSpin. The round
 * processor's callback stores the result, stops the reels, and the reel-stop event leads to
 * spinFinished and the win animator. The animator's finish handler then picks the next step.
 * spinResult, spinResultProcessed, deferredStop and gameState are shared by these steps, and init
 * must run before any of them.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.SendStateEvent;
import com.bralevo.ngm.games.common.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common.core.ui.IMessageBox;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.AgeOfGodsController;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common.core.ui.controller.MarvelController;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.events.BonusEvent;
import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.ReSpinEvent;
import com.bralevo.ngm.games.common.slot.events.ui.GameCycleFinished;
import com.bralevo.ngm.games.common.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.state.AutoPlayMode;
import com.bralevo.ngm.games.common.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.model.state.ReSpinMode;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;
import com.bralevo.ngm.games.common.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.project.SlotText;
import com.bralevo.ngm.games.common.slot.serializer.BaseMainActivitySerializer;
import com.bralevo.ngm.games.common.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.debug.RepeatCheat;
import com.bralevo.ngm.games.common.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.games.common.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common.slot.utils.ResourcesHelper;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.module.debug.SceneWidget;
import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Generic slot main scene over a view type T. Subclasses replace the create* factory methods and
 * the protected hooks to change the UI helper, win animator, jackpot controller, paytable scene or
 * reel configuration, while this class keeps the round sequence.
 */
public class SlotMainScene<T extends IBaseMainView>
               extends BaseMainScene<T> {

    /**
     * Storage keys passed to saveItem and getItem: one holds the serialized activity state
     * (autoplay control) and one holds the serialized slot engine state.
     */
    private static final String KEY_MAIN_ACTIVITY = "main_activity";
    private static final String KEY_SLOT_ENGINE   = "slot_engine";
    
    /**
     * Platform messenger taken from SlotGame.cp() in init. It reports bet, state, busy flags, UI
     * element states, autoplay and free spins bonus changes.
     */
    protected SlotPlatformMessenger messenger;

    protected UI                           ui;
    protected ResourcesHelper              resources;
    protected IBaseGameState          gameState;
    /**
     * Result of the current round, set by processSpinResult and reset to null by
     * stopAllAnimations. Null means the reels are spinning with no result yet, which is why a stop
     * request is deferred in that case.
     */
    protected ISpinResult                  spinResult;
    /**
     * Set when the player asks to stop the reels before the result arrives. prepareNextRound
     * clears it and calls stop once the result is known.
     */
    protected boolean                      deferredStop;
    /**
     * True once the stored spinResult has gone through prepareNextRound. It stays false when the
     * result arrived while the project was paused, so defrost can process that result later.
     */
    protected boolean                      spinResultProcessed;
    protected AbstractWinAnimator          winAnimator;
    protected ISoundResolver               soundResolver;
    protected ISlotgamesService            gameService;
    protected IGameService                 baseGameService;
    protected SlotEngine                   slotEngine;
    protected IRoundProcessor              roundProcessor;
    protected IAnticipation                anticipation;
    protected RepeatCheat                  repeatCheat;
    protected Regulations                  regulation;
    protected UserContext                  userContext;
    protected Serializer                   serializer;
    /**
     * Serializer bound to slotEngine. It writes and parses the engine state saved under
     * KEY_SLOT_ENGINE.
     */
    protected Serializer                   seSerializer;
    protected SlotGameConfiguration        config;
    protected IJackpotController           jackpotController;

    private           DebugConfigScene<? extends DebugConfigView> debugConfig;
    /**
     * Name of the reel set currently applied to the reels controller and engine display. It lets
     * updateReelsSet skip reapplying an unchanged set.
     */
    protected         String                      currentReelsSet;

    /**
     * Tracks whether a round is in progress. SpinStarted sets it and RoundFinished clears it, and
     * its change listener (registered in configurePlatform) notifies roundStart and roundEnd.
     */
    protected         BooleanProperty             spinStarted = new BooleanProperty();

    /**
     * Shared runnable handed to the win panel's startDeferredSpin, so the panel calls
     * playDeferredRound when it is ready for the next round.
     */
    protected Runnable                            playDefRoundHandler;
    /**
     * Callback given to roundProcessor.playRound. On success it processes the result. On failure
     * it cancels the spinning reels.
     */
    private   Callback<ISpinResult>               spinResultCallback;

    public SlotMainScene() {}

    /**
     * Initialization order matters. Services and the engine state come first, and the UI helper is
     * created next because it reads the restored engine display. After that come the jackpot
     * controller, the win animator that wraps the UI helper, the handlers, the regulation hook and
     * the activity restore, and the initial platform state is sent last.
     */
    @Override
    public void init() {
        super.init();

        //utilities initialization
        resources         = (ResourcesHelper) super.resources;
        userContext       = SlotGame.user();
        config            = SlotGame.config();
        regulation        = SlotGame.regulations();
        messenger         = SlotGame.cp();
        gameState         = SlotGame.state();
        soundResolver     = SlotGame.soundResolver();
        slotEngine        = SlotGame.engine();
        roundProcessor    = SlotGame.roundProcessor();
        anticipation      = SlotGame.anticipation();
        gameService       = Network.getServiceImplementation(ISlotgamesService.class);
        baseGameService   = Network.getServiceImplementation(IGameService.class);
        // The analytics prefix is the game code and the game mode name joined by an underscore.
        Analytics.setGamePrefix(userContext.getGameData().getGameCode() + "_" + userContext.getGameMode().name());
        seSerializer      = new SlotEngineSerializer(slotEngine);
        
        // A broken game keeps the engine state it came with. Only a normal start loads the locally
        // saved bet and engine data before the reels are set up.
        if (!userContext.getGameData().isBroken()) {
            restoreSlotEngineState();
        }
        
        // Created after the engine restore so that the spin button, reel set and reel stops below
        // reflect the restored engine display.
        ui                = createUIHelper();
        ui.init(view());

        ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
        ui.updateSpinButton();
        // The reel set must be applied before the stops are placed, because the stops index into
        // the current set's sequences.
        updateReelsSet();
        ui.getReelsController().setReelStops(SlotGame.engine().getDisplay().getReelStops());
        
        if (config.isJackpotSupported()){
            jackpotController = createJackpotController();
        }
        // The animator data wraps the UI helper, so the animator can only be built after ui.init.
        winAnimator  = createWinAnimator(createWinAnimatorData());
        playDefRoundHandler = new Runnable() {
            public void run() {
                playDeferredRound();
            }
        };                
        // The result handler routes through processSpinResult so that pause handling and the
        // deferred stop apply. A failed round goes to cancelSpin, which acts only while the reels
        // are spinning.
        spinResultCallback = new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult result) {
                processSpinResult(result);
            }
            
            @Override
            public void onFailure(Throwable e) {
                cancelSpin();
            }
        };
        // Engine handlers first, then view handlers, then platform handlers. The view handlers
        // rely on the winAnimator and playDefRoundHandler created above.
        configureSlotEngine();
        configureView();
        configurePlatform();
        
        applyRegulation();
        if (jackpotController!= null) jackpotController.startJackpotNotifier();
        // This serializer saves the autoplay control, so it must be created after ui exists and
        // before restoreActivityState parses into it.
        serializer    = new BaseMainActivitySerializer(ui.getAutoplay());
        restoreActivityState();
        // The initial line bet is logged in major units after this init returns. For example, a
        // bet per line of 250 is logged as 2.5.
        Project.runLater(new Runnable() {
            public void run() {
                Analytics.log("Line Bet", "Display", SlotGame.engine().getBet().getBetPerLine() / 100.0f);
            }
        });
        // The init state is sent before the first full state so the platform receives the setup
        // message first.
        messenger.sendInitState();
        messenger.sendState(ui);

    }

    /**
     * Adds debug tools. A slot config tab appears only when a DebugConfigScene instance exists. A
     * hand toggle is always added. An FSB start button appears only when free spins bonus is
     * supported and the user is offline.
     */
    @Override
    protected void initDebug() {
        super.initDebug();
        
        DebugConfigScene<? extends DebugConfigView> debugConfig 
                = Scenes.getInstance(DebugConfigScene.class);
        // Kept in the field because getReelsConfig reads its reel rotation override on every spin.
        this.debugConfig = debugConfig;
        if (debugConfig != null) {
            Debug.addSection(1, new DebugSection() {

                @Override protected Widget getMainContent() {
                    // The config scene is added to the stage only when the debug tab content is
                    // first requested, then wrapped in a SceneWidget.
                    SlotMainScene.this.debugConfig.addToStage();
                    return new SceneWidget(SlotMainScene.this.debugConfig);
                }

                @Override public String getTitle() {
                    return "SLOT CONFIG";
                }
            });
        }
        
        TabbedDebugSection generalButtonsSection = Debug.getGeneralButtonsSection();
        generalButtonsSection.addButton("Left/Right hand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent data) {
                // Flips the left-hand setting each time it is pressed.
                SlotGame.settings().setLeftHand(!SlotGame.settings().isLeftHand());
            }
        });
        
        if (GameContext.config().isFreeSpinsBonusSupported() && GameContext.user().isOfflineMode()) {
            generalButtonsSection.addButton("Start FSB", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent data) {
                    // Fires the same event the platform would send, with 5 spins, so it goes
                    // through the FSB handler and its checks in configurePlatform.
                    Events.fire(new StartFreeSpinsBonusEvent(5));
                    Debug.hide();
                }
            });
        }
    }
    
    @Override
    protected void addCheats() {
        // The repeat cheat is created before the base cheats so it can register on the shared
        // cheats container.
        addRepeatCheatButton();
        super.addCheats();
    }

    protected void addRepeatCheatButton() {
        repeatCheat = new RepeatCheat();
        repeatCheat.init(cheats);
    }

    /**
     * Passes the cheats to the round processor as well. When play is true and no feature is
     * running, it spins right away so the cheat is used on the next round.
     */
    @Override
    protected void applyCheats(List<String> cheats, boolean play) {
        super.applyCheats(cheats, play);
        roundProcessor.addCheat(cheats);
        if (play && !gameState.isAnyFeature())
            spin();
    }

    @Override
    protected void resume() {
        super.resume();
        // Resuming also replays any spin result that arrived while the project was paused.
        defrost();
    }
    
    /**
     * processSpinResult returns early while the project is paused, leaving spinResultProcessed
     * false. This picks up that stored result once the scene runs again. It uses a local copy of
     * the field so the same reference is checked and processed.
     */
    @Override
    public void defrost () {
        super.defrost();
        ISpinResult spinResult = this.spinResult;
        if (spinResult != null && !spinResultProcessed) {
            processSpinResult(spinResult);
        }
    }
    
    /**
     * Registers engine and game events. Each handler goes into the handlers list, so it can be
     * removed together with the others.
     */
    protected void configureSlotEngine() {
        super.configureEngine();

        // Every bet change saves the engine state, pushes the full state and reports the new total
        // bet. These are the same three steps a player change and a programmatic setBet both go
        // through.
        slotEngine.getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet observable) {
                saveSlotEngineState();
                messenger.sendState(ui);
                messenger.betChanged(observable.getTotalBet());
            }
        });
        // Reports the starting total bet once, since the listener only fires on later changes.
        messenger.betChanged(slotEngine.getBet().getTotalBet());

        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent data) {
                // The activity state is saved before animations stop, so the autoplay control's
                // state at that moment is kept.
                saveActivityState();
                stopAllAnimations();
            }
        }));
        
        handlers.add(Events.addHandler(BetMaxEvent.class, new Handler<BetMaxEvent>() {
            @Override
            public void handle(BetMaxEvent data) {
                betMax();
            }
        }));

        handlers.add(Events.addHandler(FreeSpinsEvent.class, new Handler<FreeSpinsEvent>() {
            @Override
            public void handle(FreeSpinsEvent data) {
                // Feature-win events only record the new mode in gameState. The round flow later
                // sees the before-feature state and shows the intro.
                gameState.freeSpinWins(data.getMode());
            }
        }));

        handlers.add(Events.addHandler(MoreFreeSpinsEvent.class, new Handler<MoreFreeSpinsEvent>() {
            @Override
            public void handle(MoreFreeSpinsEvent data) {
                gameState.getFreeSpinsMode().setMoreFreeSpins(data.getMoreSpinsCount());
            }
        }));

        handlers.add(Events.addHandler(BonusEvent.class, new Handler<BonusEvent>() {
            @Override
            public void handle(BonusEvent data) {
                gameState.bonusWins(data.getMode());
            }
        }));

        handlers.add(Events.addHandler(BetLimitExceededEvent.class, new Handler<BetLimitExceededEvent>() {
            @Override
            public void handle(BetLimitExceededEvent data) {
                messenger.sendInfoMessageRequest(
                        SlotText.format("limit_exceeded_msg", SlotGame.formatAmount(data.getMaxLimit())), null);
            }
        }));

        handlers.add(Events.addHandler(BetLimitTooLowEvent.class, new Handler<BetLimitTooLowEvent>() {
            @Override
            public void handle(BetLimitTooLowEvent data) {
                messenger.sendInfoMessageRequest(
                        SlotText.format("limit_is_too_low_msg", SlotGame.formatAmount(data.getMinLimit())), null);
            }
        }));
        
        handlers.add(Events.addHandler(ReSpinEvent.class, new Handler<ReSpinEvent>() {
            @Override
            public void handle(ReSpinEvent data) {
                gameState.reSpinWins(data.getMode());
            }
        }));

        handlers.add(Events.addHandler(JackpotEvent.class, new Handler<JackpotEvent>() {
            @Override
            public void handle(JackpotEvent data) {
                // Marks the jackpot win only once, even if the event repeats. If the reels are at
                // rest, the feature assets are prepared and the deferred round runs at once.
                // Otherwise only the game state is updated here.
                if (!gameState.isJackpot()) {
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
            public void handle(JackpotEndEvent data) {
                // Clears the jackpot state before stopJackpot, so the button and control checks in
                // stopJackpot see the game without the jackpot.
                gameState.stopJackpot();
                stopJackpot(data.getWinAmount());
            }
        }));
    }
    
    /**
     * Wires reel, button, popup and panel handlers. It needs ui, winAnimator and
     * playDefRoundHandler from init.
     */
    protected void configureView () {
        ui.getReelsController().addEventHandler(ReelsController.ReelsStopEvent.class, createReelsStopHandler());
        ui.getReelsController().addEventHandler(ReelsController.ReelsInteractionEvent.class, createReelsInteractionHandler());
            
        // Runs after win animations end. Before more free spins or waves it goes through start(),
        // after the last wave it shows the outro, and in every other case it calls spin(), which
        // does nothing when a bonus is active, a feature is pending or the reels are still
        // spinning.
        winAnimator.setFinishHandler(new Runnable() {
            public void run() {
                if (gameState.isBeforeMoreFreeSpins() || gameState.isBeforeWaves()) {
                    start();
                } else if (gameState.isLastWave()) {
                    showOutroScreen();
                } else {
                    spin();
                }
            }
        }); 

        //win increasing for free spins
        ui.getWinPanel().getWinIncreaseProperty().addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty sender) {
                // The win counter animation is mirrored into the free spins win label only while a
                // free spins mode exists.
                if (gameState.getFreeSpinsMode() != null) {
                    updateFreeSpinsCurrentWin(sender.getValue());
                }
            }
        });

        //buttons
        handlers.add(ui.getButtons().getButton("spin").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent data) {
                // A manual spin is logged as a free spin during FSB, otherwise with the total bet
                // in major units (for example 100 becomes 1.0). It then spins with manual set to
                // true so the turbo suggestion can appear.
                Analytics.logClick("Spin_Start_Button");
                if (gameState.isFSBonus()) {
                    Analytics.log("Free spin", "Spin");
                } else {
                    Analytics.log("Spin", "Click", SlotGame.engine().getBet().getTotalBet() / 100.0f);
                }
                spin(true);
            }
        }));

        handlers.add(ui.getButtons().getButton("start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent data) {
                Analytics.logClick("Start_Button");
                start(true);
            }
        }));

        // When the regulation forbids autoplay, holding spin does nothing and no stop button
        // handler is registered.
        if (!GameContext.regulations().isForbidAutoplayMode()) {
            ui.getButtons().getButton("spin").setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void data) {
                    if (!gameState.isAnyFeature() && !gameState.isFSBonus()) {
                        // Holding spin opens autoplay only outside features and FSB. Analytics
                        // reports the autoplay value, sending 999 in place of a negative value
                        // (for example -1).
                        Analytics.log("Auto play", "Hold", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                        showAutoplay();
                    }
                }
            }, config.getSpinHoldDelay());

            handlers.add(ui.getButtons().getButton("autoplay.stop").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent data) {
                    Analytics.log("Auto play", "Stop Autoplay", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                    stopAutoPlay(false);
                }
            }));
        }

        //popups
        if (ui.getMessageBox() != null) {
            handlers.add(ui.getMessageBox().addShowHandler(new Handler<IMessageBox.ShowEvent>() {
                @Override
                public void handle(IMessageBox.ShowEvent data) {
                    // While a message box is visible, the platform is told to disable both of its
                    // UI element flags.
                    messenger.sendSetUiElementsStateRequest(false, false);
                }
            }));
            handlers.add(ui.getMessageBox().addHideHandler(new Handler<IMessageBox.HideEvent>() {
                @Override
                public void handle(IMessageBox.HideEvent data) {
                    // Idle means no feature is pending or running. For example, with autoplay
                    // active and no feature, the platform gets (true, true). With a pending
                    // feature and no autoplay, it gets (false, false).
                    boolean isIdle = !(gameState.isBeforeFeature() || gameState.isAnyFeature());
                    messenger.sendSetUiElementsStateRequest((isIdle || gameState.isAutoPlay()), isIdle);
                }
            }));
        }

        // Shared by the FSB and bet control panels. Expanding either one stops the animations,
        // resets the message and hides the win panel. The blocking panel's visibility follows the
        // expanded flag in both directions.
        InvalidationListener<BooleanProperty> blockingListener = new InvalidationListener<BooleanProperty>() {
            @Override public void invalidated(BooleanProperty sender) {
                if (sender.getValue()) {
                    Events.fire(new StopAllAnimationsEvent());
                    if (!gameState.isFSBonus()) {
                        // The press-spin message is not shown during FSB.
                        ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                    }
                    ui.getWinPanel().hideAfterPause();
                }
                view().blockingPanel().setVisible(sender.getValue());
            }
        };

        ui.getFSBControls().expandedProperty().addListener(blockingListener);
        ui.getBetControls().expandedProperty().addListener(blockingListener);

        ui.getFSBControls().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty sender) {
                // The platform only hears about the menu opening. Collapsing sends nothing from
                // this listener.
                if (sender.getValue()) {
                    messenger.sendGameMenuState("fsbControls", sender.getValue());
                }
            }
        });
        
        ui.getBetControls().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty sender) {
                if (sender.getValue()) {
                    Analytics.log("Left Side menu", "Open", slotEngine.getBet().getTotalBet() / 100.0f);
                    messenger.sendGameMenuState("betControls", sender.getValue());
                }
            }
        });

        // Reacts to both expanding and collapsing autoplay. It stops animations only on expansion
        // when autoplay is not already finished. It locks bet controls only while autoplay is not
        // running, and it always syncs the blocking panel and the platform menu state.
        ui.getAutoplay().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty sender) {
                Analytics.logEvent(
                        sender.getValue() ? "Autoplay_Shown" : "Autoplay_Hidden",
                            "Spin number=" + ui.getAutoplay().getValue()
                    );
                if (sender.getValue() && !gameState.isAutoplayFinished()) {
                    Events.fire(new StopAllAnimationsEvent());
                    ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                    ui.getWinPanel().hideAfterPause();
                    ui.getBetControls().minimize();
                } 
                // While autoplay is running, the bet controls are left as they are, so closing the
                // selector does not enable them.
                if (!gameState.isAutoPlay()) {
                    ui.getBetControls().setDisabled(sender.getValue());
                    if (!sender.getValue())
                        Analytics.log("Auto play", "Close", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                }
                view().blockingPanel().setVisible(sender.getValue());
                messenger.sendState(ui);
                messenger.sendGameMenuState("autoPlay", sender.getValue());
            }
        });
        
        // When the autoplay selector animates away without autoplay starting, the round button is
        // put back to spin. If start is showing, its hide animation runs first. If no button is
        // showing, the swap happens directly. Both paths are deferred through Project.runLater.
        ui.getAutoplay().setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                if (!gameState.isAutoPlay() && !ui.getAutoplay().isExpanded()) {
                    if ("start".equals(ui.getButtons().getState())) {
                        final IAnimation anim = ui.getButtons().getAnimator("start").hide();
                        anim.setAnimationHandler(new AnimationHandler() {
                            @Override
                            public void onEnd() {
                                ((RoundButton)ui.getButtons().getButton("start")).setState("regular");
                                ui.getButtons().toggle("spin");
                            }
                        });
                        Project.runLater(new Runnable() {
                            public void run() {
                                anim.start();
                            }
                        });
                    } else if (ui.getButtons().getState() == null) {
                        Project.runLater(new Runnable() {
                            public void run() {
                                ((RoundButton)ui.getButtons().getButton("start")).setState("regular");
                                ui.getButtons().toggle("spin");
                            }
                        });
                    }                
                }
            }
        });
        
        Widget blockingPanel = view().blockingPanel();
        // Clicking the dimmed area collapses all three expandable panels, which in turn hides the
        // panel through their listeners.
        blockingPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent data) {
                view().betControls().minimize();
                view().fsbControls().minimize();
                view().autoplay().minimize();
            }
        });
        // Matches the blocking panel to the bet controls' starting state, since the listener only
        // handles later changes.
        blockingPanel.setVisible(ui.getBetControls().isExpanded());
        
        if (config.isFreeSpinsBonusSupported()) {
            ui.getFSBControls().get(FSBControls.Control.CANCEL).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent data) {
                    Analytics.log("Free spin", "Close");
                    // Cancelling FSB goes through finishFreeSpinsBonus, which does nothing when no
                    // FSB is active.
                    finishFreeSpinsBonus();
                }
            });
            // Set as non-propagative so clicks on the info popup do not fall through to widgets
            // behind it.
            view().fsbInfoPopup().setPropagative(false);
            ui.getFSBControls().get(FSBControls.Control.INFO).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent data) {
                    Analytics.log("Free spin", "Info");
                    view().fsbInfoPopup().setVisible(true);
                    ui.getFSBControls().minimize();
                    // With the info popup open, the platform gets true then false. Closing it
                    // below restores true then true.
                    messenger.sendSetUiElementsStateRequest(true, false);
                }
            });
            view().fsbInfoClose().setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent data) {
                    view().fsbInfoPopup().setVisible(false);
                    messenger.sendSetUiElementsStateRequest(true, true);
                }
            });
        }
    }
    
    protected void showAutoplay() {
        ui.getSceneAnimator().expandAutoplay();
    }

    /**
     * Adds platform handlers for FSB, autoplay stop, state requests and reel spin toggles, plus
     * the round start and end bookkeeping.
     */
    @Override
    protected void configurePlatform() {
        super.configurePlatform();
            
        //free spins bonus events
        if (config.isFreeSpinsBonusSupported()) {
            handlers.add(Events.addHandler(StartFreeSpinsBonusEvent.class, new Handler<StartFreeSpinsBonusEvent>() {
                @Override
                public void handle(final StartFreeSpinsBonusEvent event) {
                    // FSB starts only when no feature and no FSB is running. The FSB assets are
                    // loaded first and the bonus starts once loading completes. Otherwise the
                    // request is only logged.
                    if (!gameState.isAnyFeature() && !gameState.isFSBonus()) {
                        messenger.sendSetUiElementsStateRequest(null, false);
                        resources.load("fsb", new Runnable() {
                            @Override
                            public void run() {
                                startFreeSpinsBonus(event.getFreeSpinsCount());
                            }
                        });
                    } else {
                        Logger.warn("[SlotMainScene] Cannot start FSB, another feature is in progress");
                    }
                }
            }));

            handlers.add(Events.addHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    // Updates the spin count only if an FSB mode exists. Controls are enabled only
                    // when no feature is pending or running and the reels are at rest, and the
                    // platform gets the same flag.
                    FSBonusMode feature = gameState.getFSBonusMode();
                    if (feature != null) {
                        feature.setSpinsLeft(event.getFreeSpinsCount());
                        updateFSBSpinsCount();
                        boolean enabled = !gameState.isBeforeFeature()
                                      && !gameState.isAnyFeature()
                                      && !ui.getReelsController().isReelsSpinning();
                        enableUserControls(enabled);
                        messenger.sendSetUiElementsStateRequest(null, enabled);
                    }
                }
            }));
        }

        handlers.add(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
            @Override
            public void handle(StopAutoPlayEvent event) {
                // Setting spins left to 0 lets autoplay run out at the next check instead of
                // cutting the current spin short.
                AutoPlayMode feature = gameState.getAutoPlayMode();
                if (feature != null) {
                    feature.setSpinsLeft(0);
                    messenger.autoPlayStopped();
                }
            }
        }));

        handlers.add(Events.addHandler(SendStateEvent.class, new Handler<SendStateEvent>() {
            @Override
            public void handle(SendStateEvent event) {
                // Uses the messenger from SlotGame.cp(), the same source init used for the
                // messenger field.
                SlotGame.cp().sendState(ui);
            }
        }));

        handlers.add(Events.addHandler(ReelsSpinEvent.class, new Handler<ReelsSpinEvent>() {
            @Override
            public void handle(ReelsSpinEvent event) {
                // The platform asks for spinning or not spinning. A reel interaction is fired only
                // when that differs from the current reel state, and the interaction handler then
                // starts or stops the reels.
                if (event.isSpin() != ui.getReelsController().isReelsSpinning()) {
                    ui.getReelsController().fireEvent(new ReelsController.ReelsInteractionEvent());
                }
            }
        }));

        handlers.add(Events.addHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override public void handle(SpinStarted event) {
                spinStarted.setValue(true);
            }
        }));

        handlers.add(Events.addHandler(RoundFinished.class, new Handler<RoundFinished>() {
            @Override public void handle(RoundFinished event) {
                spinStarted.setValue(false);
            }
        }));
        
        // Calls roundStart or roundEnd on the object from GameContext.cp() only on a real change.
        // A repeated RoundFinished, or SpinStarted during a round, sends nothing.
        spinStarted.addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed (ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (!oldValue.equals(newValue)) {
                    if (newValue) {
                        GameContext.cp().roundStart();
                    } else {
                        GameContext.cp().roundEnd();
                    }
                }
            }
        });

    }

    /**
     * A broken game is resumed through processBrokenGame. If a feature finished while the scene
     * was away, the deferred round runs to show its outro.
     */
    @Override
    public void onShow() {
        super.onShow();

        if (userContext.getGameData().isBroken()) {
            processBrokenGame();
        } else if (gameState.isFeatureFinished()) {
            playDeferredRound();
        }
    }

    /**
     * Rebuilds the screen for a broken game. During bonus or free spins the platform controls are
     * disabled. An active free spins mode brings back its ambient sound, panels, win, multiplier,
     * count and reel set. A pending feature shows the stop positions and the feature symbol
     * animation, and active free spins start spinning again.
     */
    @Override
    protected void restoreBrokenGame() {
        if (gameState.isBeforeBonus() || gameState.isBonus() || gameState.isBeforeFreeSpins() || gameState.isFreeSpins()) {
            messenger.sendSetUiElementsStateRequest(false, false);
        }
        FreeSpinsMode freeSpinsMode = gameState.getFreeSpinsMode();
        if (freeSpinsMode != null && freeSpinsMode.isActive()) {
            playAmbientSound();
            if (view().regularGameElements() != null) Widgets.setVisible(false, view().regularGameElements());
            ui.getBetControls().setVisible(false);
            Widgets.setVisible(true, view().freeSpinsElements());
            // The win label falls back to the literal text "empty" when no feature win has
            // accumulated yet.
            view().freeSpinsCurrentWin().setText(freeSpinsMode.getFeatureWin() > 0 ? SlotGame.formatAmount(freeSpinsMode.getFeatureWin()) : "empty");
            if (view().freeSpinsMultiplier() != null) view().freeSpinsMultiplier().setText(SlotText.format("multiplier", ""+freeSpinsMode.getMultiplier()));
            updateFreeSpinsNumber();
            updateReelsSet();
            ((MultistatePanel) ui.getButtons().getButton("spin")).setState("free_spins");
        }
        enableUserControls(false);
        if (gameState.isBeforeFeature()) {
            updateButtonsOnReelsStop();
            ui.getReelsController().setReelStops(slotEngine.getDisplay().getReelStops());
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isFreeSpins()) {
            spin();
        } else if (gameState.isBonus()) {
            // nothing to restore for the bonus game here
        }
    }

    /**
     * Hides spin, locks reels and controls, then minimizes the bet controls. The round starts from
     * the animation end handler, which removes itself so later minimize animations do not trigger
     * rounds.
     */
    protected void betMax() {
        ui.getButtons().getButton("spin").setVisible(false);
        updateButtonsOnReelsStart();
        messenger.sendSetUiElementsStateRequest(true, false);
        ui.getReelsController().setDisabled(true); //lock reels during betMax
        enableUserControls(false);
        ui.getBetControls().setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                ui.getBetControls().setAnimationHandler(null);
                Events.fire(new StopAllAnimationsEvent());
                playDeferredRound();
            }
        });
        ui.getBetControls().minimize();
    }

    protected void spin() {
        spin(false);
    }
    
    /**
     * Starts a spin only when no bonus is active, no feature is pending and the reels are at rest.
     * A manual press may first show the turbo suggestion. That popup's answer calls spin(true)
     * again, and this call returns without spinning.
     */
    protected void spin(boolean manual) {
        if (!gameState.isBonus() && !gameState.isBeforeFeature() && !ui.getReelsController().isReelsSpinning()) {
            if (manual) {
                ui.getTurboPopup().spinPressed();
                if (ui.getTurboPopup().isActivated()) {
                    ui.getTurboPopup().show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                        @Override
                        public void handle(Boolean turboSelected) {
                            if (turboSelected) {
                                SlotGame.settings().setTurbo(true);
                            }
                            spin(true);
                        }
                    });
                    return;
                }
            }
            // play spin sound and stop animations
            playSpinSound();
            // Animations stop after the reels are locked. Their handler clears spinResult, so the
            // coming round starts with no result and a stop request will be deferred.
            ui.getReelsController().setDisabled(true); //lock reels during rotation
            Events.fire(new StopAllAnimationsEvent());
            // An automatic spin hides the spin button here. For a manual press, the button's own
            // click flow leaves it visible until updateButtonsOnReelsStart.
            if (!manual) ui.getButtons().getButton("spin").setVisible(false);
            // collapse popups
            ui.getBetControls().minimize();
            ui.getFSBControls().minimize();
            // stop the last re-spin
            if (gameState.isLastWave()) {
                // Starting a spin on the last wave first ends the re-spin, restoring the regular
                // reel set before the round begins.
                stopReSpin();
            }
            enableUserControls(false);
            if (!gameState.isAnyFeature()) {
                messenger.sendSetUiElementsStateRequest(true, false);
            }
            updateButtonsOnReelsStart();
            // The actual round starts when the win panel calls playDefRoundHandler.
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    protected void start() {
        start(false);
    }
    
    /**
     * The start button has two uses. With the autoplay selector open it starts autoplay, asking
     * for confirmation if the regulation requires it. Otherwise it continues a pending feature or
     * round through the deferred round handler.
     */
    protected void start(boolean fromUI) {
        if (!fromUI) ui.getButtons().getButton("start").setVisible(false);
        if (ui.getAutoplay().isExpanded()) {
            if (regulation.isShowConfirmAutoplayDialog()) {
                messenger.sendSetUiElementsStateRequest(null, false);
                ui.getConfirmPopup().show(Resources.getText("autoplay_confirm"), new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent data) {
                        startAutoPlay();
                    }
                }, new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent data) {
                        messenger.sendSetUiElementsStateRequest(null, true);
                        ui.getAutoplay().minimize();
                    }
                });
            } else {
                startAutoPlay();
            }
        } else {
            Events.fire(new StopAllAnimationsEvent());
            // The bonus game request is sent only for a new feature. More free spins and re-spins
            // continue without it.
            if (gameState.isBeforeFeature() && !gameState.isBeforeMoreFreeSpins() && !gameState.isBeforeReSpin()) {
                gameService.startBonusGame(null);
            }
            // start sound and deferred round
            playStartSound();
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    /**
     * Always stops the spin sound and plays the stop sound. The reels are forced to the result
     * stops only while they spin and stopping is allowed. It reads spinResult, so callers run it
     * only once a result is known.
     */
    protected void stop() {
        ui.getReelsController().stopSpinSound();
        playStopSound();
        // force stop reels
        if (ui.getReelsController().isReelsSpinning() && !regulation.isSpinStopDisabled()) {
            ui.getReelsController().forceStopReels(spinResult.getReelStops());
        }
    }
    
    /**
     * Asks the platform to start autoplay for the current total bet. On approval it sets the
     * autoplay mode, locks controls, and runs the first round once the scene animator finishes. On
     * refusal the platform controls come back and the selector closes.
     */
    protected void startAutoPlay() {
        messenger.autoPlayStartRequest(slotEngine.getBet().getTotalBet(), new Handler<Boolean>() {
            @Override public void handle(Boolean notCancelled) {
                if (notCancelled) {
                    Analytics.log("Auto play", "Start Autoplay", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                    ((RoundButton)ui.getButtons().getButton("start")).setState("regular");
                    SlotSound.AutoplayStart.stopPool();
                    SlotSound.AutoplayStart.play();
                    gameState.startAutoPlay(createAutoPlayMode());
                    baseGameService.logUserPreferences(null, 1);
                    messenger.sendSetUiElementsStateRequest(true, false);
                    ui.getReelsController().setDisabled(true);
                    enableUserControls(false);
                    updateAutoSpinsLeft();
                    ui.getSceneAnimator().startAutoplay(new Runnable() {
                        @Override public void run() {
                            stopAllAnimations();
                            playDeferredRound();
                            messenger.autoplayStart();
                        }
                    });
                } else {
                    messenger.sendSetUiElementsStateRequest(null, true);
                    ui.getAutoplay().minimize();
                }
            }
        });
    }

    /**
     * The autoplay mode gets the selector value as its spin count. A value of -1 is shown with no
     * count in updateAutoSpinsLeft.
     */
    protected AutoPlayMode createAutoPlayMode() {
        return new AutoPlayMode(ui.getAutoplay().getValue());
    }

    /**
     * An immediate stop resets state, preferences, platform notices, bet controls and the bottom
     * panel at once. Otherwise the stop sound plays and the same work waits for the scene
     * animator, ending in autoplayStopped.
     */
    protected void stopAutoPlay(boolean immediately) {
        if (immediately) {
            gameState.stopAutoPlay();
            baseGameService.logUserPreferences(null, 0);
            messenger.autoPlayStopped();
            messenger.autoplayEnd();
            ui.getBetControls().setVisible(true);
            ui.getBottomPanel().setState("regular");
        } else {
            SlotSound.AutoplayStop.play();
            gameState.stopAutoPlay();
            baseGameService.logUserPreferences(null, 0);
            ui.getSceneAnimator().stopAutoplay(new Runnable() {
                @Override public void run() {
                    autoplayStopped();
                    messenger.autoPlayStopped();
                    messenger.autoplayEnd();
                }
            });
        }
    }

    /**
     * Restores buttons and controls only when the reels are at rest. While they spin, the
     * reel-stop path does this later.
     */
    protected void autoplayStopped() {
        if (!ui.getReelsController().isReelsSpinning()) { 
            // return to last visible state of buttons
            updateButtonsOnReelsStop();
            // make controls visible if we are not waiting for the feature or bonus
            if (!gameState.isBeforeFeature()) {
                enableUserControls(true);
                messenger.sendSetUiElementsStateRequest(true, true);
                ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            }
        }
    }

    /**
     * Runs one round. An autoplay whose spins have run out is first closed immediately. If the
     * round processor allows play, the state advances, the reels spin, the counters update, the UI
     * is blocked for the server delay and playRound is called with the shared callback. If not,
     * the reels are reset and either autoplay stops or the controls return. Returns whether a
     * round started.
     */
    protected boolean startSpin() {
        if (gameState.isAutoplayFinished()) {
            Analytics.log("Auto play", "Auto close", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
            stopAutoPlay(true);
        }
        if (roundProcessor.isCanPlay()) {
            gameState.update();
            ui.getReelsController().startReels(getReelsConfig());
            ui.updateMessage();
            if (gameState.isFreeSpins()) {
                updateFreeSpinsNumber();
            } else if (gameState.isAutoPlay()) {
                updateAutoSpinsLeft();
            } else if (gameState.isFSBonus()) {
                updateFSBSpinsCount();
                updateFSBRoundWin();
                SlotGame.cp().setFSBCount(gameState.getFSBonusMode().getSpinsLeft());
            }
            // The UI stays blocked until processSpinResult or cancelSpin releases it.
            GameContext.blockUI(config.getAwaitingServerDelay());
            messenger.sendGameBusyRequest(true);
            messenger.sendState(ui);
            roundProcessor.playRound(spinResultCallback);
            Events.fire(new SpinStarted());
            return true;
        } else {
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().resetSpinDirection();
            updateButtonsOnReelsStop();
            if (gameState.isAutoPlay()) {
                stopAutoPlay(false);
                ui.updateMessage();
            } else {
                messenger.sendSetUiElementsStateRequest(true, true);
                enableUserControls(true);
            }
            return false;
        }
    }

    /**
     * Runs the max-win check before finishing the spin. spinFinished follows whether or not the
     * maximum was exceeded.
     */
    protected void reelsStopped() {
        SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
            @Override
            public void handle(Boolean maxWinExceeded) {
                spinFinished();
            }
        });
    }
        
    /**
     * Runs after the reels stop. It saves the activity state and re-enables controls when no
     * feature is pending or running. The press-spin message is shown only for a zero win range
     * outside FSB. The result is sent and announced only after the on-reels feature assets are
     * ready, optionally after the turbo suggestion.
     */
    protected void spinFinished() {
        // save activity state to storage
        saveActivityState();

        // let the repeat cheat record the result
        if (repeatCheat != null) repeatCheat.processSpinResult(spinResult);
        Logger.info("[SlotMainScene] Reel stops: " + spinResult.getReelStops().toString());

        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            enableUserControls(true);
            messenger.sendSetUiElementsStateRequest(true, true);
            if (spinResult.getWinRange() == 0  
                    && !gameState.isFSBonus()) {
                ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            }
        }

        updateButtonsOnReelsStop();
        ui.getTurboPopup().reelsStopped();
        if (ui.getTurboPopup().isActivated()) {
            ui.getTurboPopup().show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean turboSelected) {
                    if (turboSelected) {
                        SlotGame.settings().setTurbo(true);
                    }
                    resources.prepareOnReelsFeature(new Runnable() {
                        @Override
                        public void run() {
                            messenger.sendState(ui);
                            messenger.sendSpinResult(spinResult);
                            Events.fire(new SpinFinished(spinResult));
                            winAnimator.start();
                        }
                    });
                }
            });
        } else {
            // prepare assets for on reels feature
            resources.prepareOnReelsFeature(new Runnable() {
                @Override
                public void run() {
                    messenger.sendState(ui);
                    messenger.sendSpinResult(spinResult);
                    Events.fire(new SpinFinished(spinResult));
                    winAnimator.start();
                }
            });
        }
    }

    /**
     * Called when the round request fails. It acts only while the reels spin: it stops sounds,
     * releases the UI, ends the round for the platform, returns the reels to the engine's current
     * stops and stops autoplay immediately.
     */
    protected void cancelSpin() {
        if (ui.getReelsController().isReelsSpinning()) {
            Audio.stopPool("sfx");
            GameContext.releaseUI();
            messenger.sendGameBusyRequest(false);
            Events.fire(new RoundFinished());
            Events.fire(new GameCycleFinished());
            messenger.animationFinished();
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().cancelReels(slotEngine.getDisplay().getReelStops());
            
            if (gameState.isAutoPlay()) {
                stopAutoPlay(true);
            }
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                enableUserControls(true);
                messenger.sendSetUiElementsStateRequest(true, true);
            }
            
            updateButtonsOnReelsStop();
            ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            if (gameState.isFSBonus()) {
                // One spin is added back before FSB ends, so the count finishFreeSpinsBonus
                // reports through sendStopFSBRequest is one higher. For example, 3 spins left are
                // reported as 4.
                gameState.getFSBonusMode().setSpinsLeft(gameState.getFSBonusMode().getSpinsLeft() + 1);
                finishFreeSpinsBonus();
            }
        }
    }

    /**
     * Stores the result and releases the UI even while paused, so defrost can finish it later.
     * spinResultProcessed is set only when the result is actually handed to prepareNextRound.
     */
    protected void processSpinResult(ISpinResult spinResult) {
        this.spinResult = spinResult;
        GameContext.releaseUI();
        if (Project.isPaused()) return;
        spinResultProcessed = true;
        prepareNextRound();
    }

    /**
     * Order matters: anticipation and animations are prepared and the win is recorded before the
     * reels are told where to stop. A stop pressed before the result arrived is applied last.
     */
    protected void prepareNextRound() {
        prepareWinAnimation();
        updateWinValue(spinResult.getTotalWin());
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        ui.getReelsController().stopReels(spinResult.getReelStops());
        // update slot engine
        saveSlotEngineState();
        if (deferredStop) {
            deferredStop = false;
            stop();
        }
    }

    protected void updateWinValue(long value) {
        // Win bookkeeping lives in gameState.processWin; subclasses override this to change how
        // wins are recorded.
        gameState.processWin(value);
    }

    /**
     * Anticipation uses the reel stop order and the engine display with the bet. The reel stop
     * sounds are then chosen from that anticipation, so the order of these calls matters.
     */
    protected void prepareWinAnimation() {
        // prepare anticipation
        anticipation.setReelsStopOrder(ui.getReelsController().getReelsStopOrder());
        anticipation.calculate(slotEngine.getDisplay(), slotEngine.getBet());
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        // prepare win animation
        winAnimator.prepare(spinResult);
    }

    /**
     * Picks the next step: a pending feature, a finished feature's outro, or a new spin. It
     * unlocks the reels first. A pending feature ends autoplay-until-feature, or any autoplay when
     * the regulation requires it, and then waits for the feature assets before showing the jackpot
     * or the intro.
     */
    protected void playDeferredRound() {
        ui.getReelsController().setDisabled(false);
        if (gameState.isBeforeFeature()) {
            AutoPlayMode feature = gameState.getAutoPlayMode();
            if (feature != null && (feature.isUntilFeature() // autoplay until feature
                    || GameContext.regulations().isFeatureStopsAutoplay())) { // special regulation
                feature.setSpinsLeft(0);
            }
            resources.prepareFeature(new Runnable() {
                @Override
                public void run() {
                    if (gameState.isJackpot())  {
                        startJackpot();
                    } else {
                        showIntroScreen();
                    }
                }
            });
        } else if (gameState.isFeatureFinished()) {
            showOutroScreen();
        } else {
            startSpin();
        }
    }

    /**
     * Does nothing when the game has no jackpot controller. Otherwise it disables the platform
     * controls and marks the game busy while the jackpot round is shown.
     */
    protected void startJackpot() {
        if (jackpotController != null) {
            messenger.sendSetUiElementsStateRequest(false, false);
            messenger.sendGameBusyRequest(true);
            jackpotController.showJackpotBonusRound();
        }
    }

    /**
     * Credits the jackpot to the balance and hides its round. Busy is cleared for the casino
     * server type, or when the round has finished. Controls are enabled only when no feature is
     * pending or running. If a spin result exists, its total becomes result win plus jackpot (for
     * example 500 + 2000 = 2500); otherwise the win panel shows the jackpot alone.
     */
    protected void stopJackpot(long winAmount) {
        messenger.jackpotWon(winAmount);
        userContext.getBalance().add(winAmount);
        if (jackpotController != null) 
                     jackpotController.hideJackpotBonusRound();
        
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.CASINO || 
                gameState.isRoundFinished()) { 
            messenger.sendGameBusyRequest(false);
        }
        
        boolean controlsEnabled = 
                !(gameState.isBeforeFeature() || gameState.isAnyFeature());

        messenger.sendSetUiElementsStateRequest(true, controlsEnabled);
        enableUserControls(controlsEnabled);
        updateButtonsOnReelsStop();
        updateWinValue(winAmount);        
        if (spinResult != null) {
            ((SpinResult) spinResult).setTotalWin(winAmount + spinResult.getTotalWin());
            ui.getWinPanel().setLastSpinResult(spinResult);            
        } else {
            showWinPanelAfterFeature(winAmount);
        }        
        
    }

    /**
     * Starts whichever feature is pending. Free spins hide the controls, show the intro and switch
     * reel sets. More free spins show their intro. A re-spin switches reels and spins at once when
     * it uses waves. A bonus only starts its state.
     */
    protected void showIntroScreen() {
        if (gameState.isBeforeFreeSpins()) {
            // hide popups and panels
            showUserControls(false);
            showFreeSpinsIntro();
            gameState.startFreeSpins();
            updateReelsSet();
            ui.updateSpinButton();
        } else if (gameState.isBeforeMoreFreeSpins()) {
            showMoreSpinsIntro();
        } else if (gameState.isBeforeReSpin()) {
            gameState.startReSpin();
            updateReelsSet();
            if (gameState.isWaves()) {
                playDeferredRound();
            }
        } else if (gameState.isBeforeBonus()) {
            gameState.startBonus();
        }
    }

    /**
     * Ends whichever feature has finished, then restores the saved bet only when nothing is
     * pending or running and no FSB is active. After free spins with trigger reels, the reels and
     * display return to the stops that triggered the feature.
     */
    protected void showOutroScreen() {
        if (gameState.isLastFreeSpin()) {
            // show free spins outro
            showFreeSpinsOutro();
            // Captured before stopFreeSpins so its trigger reels can still be read after the state
            // changes.
            FreeSpinsMode feature = gameState.getFreeSpinsMode();
            // restore common game state
            gameState.stopFreeSpins();
            updateReelsSet();
            if (feature.getTriggerReels() != null) {
                ui.getReelsController().applyReelsSequence();
                ui.getReelsController().setReelStops(feature.getTriggerReels());
                slotEngine.getDisplay().update(feature.getTriggerReels());
            }
            ui.getReelsController().resetSpinDirection();
            ui.updateSpinButton();
        } else if (gameState.isLastReSpin()) {
            // stop the last wave
            if (gameState.isWaves()) {
                stopReSpin();
                // Waves end with a win panel for zero, which skips the panel and goes straight to
                // the next step.
                showWinPanelAfterFeature(0);
            } else {
                // just stop re-spin if any
                stopReSpin();
            }
        } else if (gameState.isBonus()) {
            BonusMode feature = gameState.getBonusMode();
            gameState.stopBonus();
            updateWinValue(feature.getTotalWin());
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                enableUserControls(true);
            }
        } else if (gameState.isLastFSBonus()) {
            finishFreeSpinsBonus();
        }
        if (!gameState.isBeforeFeature()
                && !gameState.isAnyFeature()
                && !gameState.isFSBonus()) {
            slotEngine.restoreBet();
        }
    }

    /**
     * Ends the re-spin and restores the regular reel set. Trigger reels are restored only when
     * another feature is now pending, so that feature starts from the triggering stops. Controls
     * return only when nothing is pending or running.
     */
    protected void stopReSpin() {
        ReSpinMode feature = gameState.getReSpinMode();
        gameState.stopReSpin();
        updateReelsSet();
        if (feature.getTriggerReels() != null 
                && gameState.isBeforeFeature()) {
            ui.getReelsController().applyReelsSequence();
            ui.getReelsController().setReelStops(feature.getTriggerReels());
            slotEngine.getDisplay().update(feature.getTriggerReels());
        }
        if (!gameState.isBeforeFeature()
                && !gameState.isAnyFeature()) {
            enableUserControls(true);
        }
    }

    /**
     * Plays the intro sound with the ambient loop after it, fills the optional intro labels, hides
     * the regular elements and shows the intro box. Closing the box runs freeSpinsIntroCallback.
     */
    protected void showFreeSpinsIntro() {
        playIntroSound(new SoundHandler<Sound>() {
            @Override
            public void onComplete(Sound data) {
                playAmbientSound();
            }
        });
        FreeSpinsMode feature = gameState.getFreeSpinsMode();
        if (view().introFreeSpinsNumber() != null) view().introFreeSpinsNumber().setText("" + feature.getSpinsLeft());
        if (view().introFreeSpinsMultiplier() != null) view().introFreeSpinsMultiplier().setText("" + feature.getMultiplier());
        if (view().regularGameElements() != null)  Widgets.setVisible(false, view().regularGameElements());
        ui.getMessageBox().show(view().introFreeSpins(), new Runnable() {
            public void run() {
                freeSpinsIntroCallback();
            }
        });
        // The current win label is reset to the "empty" text for the new feature.
        view().freeSpinsCurrentWin().setText(Resources.getText("empty"));
        if (view().freeSpinsMultiplier() != null) view().freeSpinsMultiplier().setText(SlotText.format("multiplier", ""+feature.getMultiplier()));
        // update free spins number
        updateFreeSpinsNumber();
    }

    /**
     * Runs when the free spins intro closes. It shows the free spins panels and starts the first
     * free spin through playDeferredRound.
     */
    protected void freeSpinsIntroCallback() {
        playContinueSound();
        Widgets.setVisible(true, view().freeSpinsElements());
        updateButtonsOnReelsStart();
        playDeferredRound();
    }

    /**
     * Shows the extra spins box with the outro screen delay from config. When it closes, the next
     * spin starts directly through startSpin rather than through the deferred round.
     */
    protected void showMoreSpinsIntro() {
        playAmbientSound();
        if (view().introMoreFreeSpinsNumber()!= null) view().introMoreFreeSpinsNumber().setText("" + gameState.getFreeSpinsMode().getMoreFreeSpins());
        ui.getMessageBox().show(view().introMoreFreeSpins(), new Runnable() {
            public void run() {
                moreSpinsIntroCallback();
            }
        }, false, false, config.getAnimationsConfig().getOutroScreenDelay());
        updateFreeSpinsNumber();
    }
    
    protected void moreSpinsIntroCallback () {
        updateButtonsOnReelsStart();
        startSpin();
    }

    /**
     * Fills the optional outro labels with the base game win, the feature win and their sum (for
     * example 300 + 1200 = 1500), then hides the free spins panels and shows the outro box.
     */
    protected void showFreeSpinsOutro() {
        stopAmbientSound();
        playOutroSound();
        final FreeSpinsMode feature = gameState.getFreeSpinsMode();
        if (view().outroFreeSpinsGameWin() != null) view().outroFreeSpinsGameWin().setText(SlotGame.formatAmount(feature.getGameWin()));
        if (view().outroFreeSpinsFeatureWin() != null) view().outroFreeSpinsFeatureWin().setText(SlotGame.formatAmount(feature.getFeatureWin()));
        if (view().outroFreeSpinsTotalWin() != null) view().outroFreeSpinsTotalWin().setText(SlotGame.formatAmount(feature.getGameWin() + feature.getFeatureWin()));
        Widgets.setVisible(false, view().freeSpinsElements());
        ui.getMessageBox().show(view().outroFreeSpins(), new Runnable() {
            public void run() {
                freeSpinsOutroCallback(feature);
            }
        });
    }
    
    /**
     * Restores the regular view after the outro, then shows the combined game and feature win in
     * the win panel.
     */
    protected void freeSpinsOutroCallback(FreeSpinsMode feature) {
        stopOutroSound();
        playContinueSound();
        ui.getReelsController().applyReelsSequence();
        if (view().regularGameElements() != null) Widgets.setVisible(true, view().regularGameElements());
        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            enableUserControls(true);
        }
        updateButtonsOnReelsStop();
        showWinPanelAfterFeature(feature.getGameWin() + feature.getFeatureWin());
    }
  
    /**
     * Blocks interaction while the FSB bet is requested. On success the FSB mode starts, and when
     * its animation ends the current bet is saved, replaced by the FSB bet and the platform is
     * told FSB started. On failure interaction returns and the platform is told FSB did not start.
     */
    protected void startFreeSpinsBonus(final int spinsCount) {
        Events.fire(new StopAllAnimationsEvent());
        Events.setInteractionsDisabled(true);
        applyFreeSpinsBet(new Callback<Bet>() {

            @Override public void onSuccess(final Bet freeSpinsBet) {
                gameState.startFSBonus(new FSBonusMode(spinsCount));
                ui.getSceneAnimator().startFreeSpinBonus(spinsCount, new Runnable() {

                    @Override public void run() {
                        slotEngine.saveBet();
                        slotEngine.setBet(freeSpinsBet);
                        Events.setInteractionsDisabled(false);
                        messenger.sendStartFSBRequest(true);
                        messenger.sendSetUiElementsStateRequest(true, true);
                        enableUserControls(true);
                    }
                });
            }

            @Override public void onFailure(Throwable e) {
                Logger.error("[SlotMainScene] Cannot apply FSB bet: " + e.getMessage());
                Events.setInteractionsDisabled(false);
                messenger.sendStartFSBRequest(false);
                messenger.sendSetUiElementsStateRequest(true, true);
            }
        });
    }

    /**
     * Does nothing outside FSB. It reads the remaining spins before stopping FSB, restores the
     * saved bet and keeps the reels locked until the stop animation ends, then reports the
     * remaining count.
     */
    protected void finishFreeSpinsBonus() {
        if (gameState.isFSBonus()) {
            final int remainingRoundCount = gameState.getFSBonusMode().getSpinsLeft();
            messenger.sendSetUiElementsStateRequest(true, false);
            gameState.stopFSBonus();
            enableUserControls(true);
            ui.getReelsController().setDisabled(true); //lock reels until the FSB stop animation ends
            slotEngine.restoreBet();
            ui.getWinPanel().cancel();
            Events.fire(new StopAllAnimationsEvent());
            ui.getSceneAnimator().stopFreeSpinBonus(new Runnable() {
               @Override public void run() {
                   messenger.sendStopFSBRequest(remainingRoundCount);
                   messenger.sendSetUiElementsStateRequest(true, true);
                   ui.getReelsController().setDisabled(false);
               }
            });
        }
    }

    /**
     * Writes the same spins-left value to both the FSB controls counter and the bottom panel.
     */
    private void updateFSBSpinsCount() {
        String spinsLeft = String.valueOf(gameState.getFSBonusMode().getSpinsLeft());

        ((Labeled) ui.getFSBControls().get(FSBControls.Control.COUNTER)).setText(spinsLeft);
        ((Labeled) ui.getBottomPanel().get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(spinsLeft);
    }

    private void updateFSBRoundWin() {
        String roundWin = SlotGame.formatAmount(gameState.getFSBonusMode().getFeatureWin()); // free spins bonus

        ((Labeled) ui.getBottomPanel().get(BottomPanel.Element.FSB_WIN_VALUE)).setText(roundWin);
    }

    /**
     * Registers one-shot handlers for the coin size reply and its error, starts the request
     * timeout, marks the game busy and sends the request. Each handler stops the timeout, clears
     * the busy flag and removes the other handler, so only one outcome reaches the callback.
     */
    protected void applyFreeSpinsBet(final Callback<Bet> cb) {
        Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeErrorResponse>() {
            @Override
            public void onEvent(FreeSpinsBonusCoinsizeErrorResponse resp) {
                Network.getTimeout().stop();
                messenger.sendGameBusyRequest(false);
                Logger.error("[FreeSpinsBonusCoinsizeErrorResponse] " + resp.getData().getCommandCode() + ", message: " + resp.getData().getMessage());
                Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeResponse.class);
                cb.onFailure(new Exception(resp.getData().getMessage()));
            }

        }, FreeSpinsBonusCoinsizeErrorResponse.class);

        Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeResponse>() {
            @Override
            public void onEvent(FreeSpinsBonusCoinsizeResponse resp) {
                Network.getTimeout().stop();
                messenger.sendGameBusyRequest(false);
                Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeErrorResponse.class);

                long coinSize = config.getCoinSize();
                int coinsPerLine = config.getCoinsPerLine();
                // The line count is the number of paylines for the paylines math pattern,
                // otherwise the selected line count.
                int lines = (config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? config.getPaylines().size() : config.getSelectedLines());
                double betMultiplier = config.getTotalBetMultiplier();

                // Config values are used unless the reply has a coin size list. The first entry
                // becomes the coin size and the second the coins per line, for example ["10", "2"]
                // gives 10 and 2. A single entry or a non-numeric entry makes the callback fail.
                if (resp.getData() != null && !resp.getData().getFsbCoinsize().isEmpty()) {
                    try {
                        coinSize = Integer.parseInt(resp.getData().getFsbCoinsize().get(0));
                        coinsPerLine = Integer.parseInt(resp.getData().getFsbCoinsize().get(1));
                    } catch (Throwable th) {
                        cb.onFailure(new Exception("Incorrect data received from server"));
                        return;
                    }
                }

                cb.onSuccess(new Bet(coinSize, coinsPerLine, lines, betMultiplier));
            }
        }, FreeSpinsBonusCoinsizeResponse.class);
        Network.getTimeout().start(FreeSpinsBonusCoinsizeRequest.class);
        messenger.sendGameBusyRequest(true);
        baseGameService.freeSpinsBonusCoinsize();
    }

    /**
     * Maps the game state to a reel set key. During free spins or re-spins it returns null when
     * the config has no matching set, which makes updateReelsSet keep the current set. Otherwise
     * it uses "general".
     */
    protected String getReelsSet() {
        String reelsSet = null;
        if (gameState.isFreeSpins()) {
            if (config.getReels().containsKey("free_spin")) {
                reelsSet = "free_spin";
            }
        } else if (gameState.isReSpin()) {
            if (config.getReels().containsKey("re_spin")) {
                reelsSet = "re_spin";
            }
        } else {
            reelsSet = "general";
        }
        return reelsSet;
    }

    protected void updateReelsSet() {
        updateReelsSet(getReelsSet());
    }

    /**
     * Applies a set only when it is non-null and differs from the current one, updating both the
     * reels controller sequence and the engine display.
     */
    protected void updateReelsSet(String reelsSet) {
        if (reelsSet != null && !reelsSet.equals(currentReelsSet)) {
            currentReelsSet = reelsSet;
            List<Reel> reels = config.getReels().get(reelsSet);
            ui.getReelsController().setupReelsSequence(reels);
            slotEngine.getDisplay().setReels(reels);
        }
    }

    /**
     * Chooses the rotation config in this order: the debug override, then a global turbo entry
     * when turbo is on, then the turbo entry for the state's config id, then the config id entry
     * itself, which may be null if the map lacks it.
     */
    protected ReelsRotationConfig getReelsConfig() {
        ReelsRotationConfig override = (debugConfig != null) ? debugConfig.getReelsConfig() : null;
        if (override != null) {
            return override;
        } else {
            Map<String, ReelsRotationConfig> configs = SlotGame.config().getReelsRotationConfigurations();
            if (SlotGame.settings().isTurbo()) {
                ReelsRotationConfig turbo = configs.get(ReelsRotationConfig.ReelConfig.TURBO.toString());
                if (turbo != null) {
                    return turbo;
                }
            }

            String typeId = getReelsConfigId();
            if (typeId != null) {
                if (SlotGame.settings().isTurbo()) {
                    ReelsRotationConfig turbo = configs.get(typeId + "." + ReelsRotationConfig.ReelConfig.TURBO);
                    if (turbo != null) {
                        return turbo;
                    }
                }
            }

            return configs.get(typeId);
        }
    }

    /**
     * Re-spins use the re-spin rotation entry; every other state uses the default one.
     */
    protected String getReelsConfigId() {
        if (gameState.isReSpin()) {
            return ReelsRotationConfig.ReelConfig.RESPIN.toString();
        } else {
            return ReelsRotationConfig.ReelConfig.DEFAULT.toString();
        }
    }

    /**
     * Clears the current result so later stop requests are deferred and defrost does not replay
     * it. After stopping the win animator, it refreshes the free spins win label when a feature
     * win exists.
     */
    public void stopAllAnimations() {
        spinResult = null;
        ui.setSpinResult(null);
        spinResultProcessed = false;
        winAnimator.stop();
        if (gameState.isFreeSpins() && gameState.getFreeSpinsMode().getFeatureWin() > 0) {
            updateFreeSpinsCurrentWin();
        }
    }

    /**
     * Shows one round button from the state, checked in this order: none during a jackpot, start
     * before a feature, none when autoplay has run out, autoplay stop during autoplay, spin
     * otherwise.
     */
    protected void updateButtonsOnReelsStop() {
        if (gameState.isJackpot()) {
            ui.getButtons().toggle(null);
        } else if (gameState.isBeforeFeature()) {
            ui.getButtons().toggle("start");
        } else if (gameState.isAutoplayFinished()) {
            ui.getButtons().toggle(null);
        } else if (gameState.isAutoPlay()) {
            ui.getButtons().toggle("autoplay.stop");
        } else {
            ui.getButtons().toggle("spin");
        }
    }

    protected void updateButtonsOnReelsStart() {
        ui.getButtons().getButton("spin").setVisible(false);
        updateAutoSpinsLeft();
    }

    /**
     * Shows the autoplay spins left, with no count for -1. At 0 it hides the round buttons, since
     * the autoplay is about to end.
     */
    protected void updateAutoSpinsLeft() {
        if (gameState.isAutoPlay()) {
            int spinsLeft = gameState.getAutoPlayMode().getSpinsLeft();
            view().autoplaySpinsLeft().setText(spinsLeft == -1 ? "" : String.valueOf(spinsLeft));
            if (spinsLeft == 0) {
                ui.getButtons().toggle(null);
            }
        }
    }
    
    /**
     * Controls the FSB controls during FSB and the bet controls otherwise.
     */
    protected void enableUserControls(boolean enable) {
        if (gameState.isFSBonus()) {
            ui.getFSBControls().setDisabled(!enable);
        } else {
            ui.getBetControls().setDisabled(!enable);
        }
    }

    protected void showUserControls(boolean visible) {
        if (gameState.isFSBonus()) {
            ui.getFSBControls().setVisible(visible);
        } else {
            ui.getBetControls().setVisible(visible);
        }
    }

    /**
     * After a balance update it also pushes the state and refreshes the FSB round win while an FSB
     * mode exists.
     */
    @Override
    protected void updateBalance() {
        super.updateBalance();
        messenger.sendState(ui);

        if (gameState.getFSBonusMode() != null) {
            updateFSBRoundWin();
        }
    }
        
    protected void updateFreeSpinsCurrentWin() {
        view().freeSpinsCurrentWin().setText(SlotGame.formatAmount(gameState.getFreeSpinsMode().getFeatureWin()));
    }

    /**
     * Interpolates the free spins win label during the win count-up. It starts at previous win
     * plus 1 when progress is 0 and reaches previous plus last round win when progress is 1.
     */
    protected void updateFreeSpinsCurrentWin(float progress) {
        final FreeSpinsMode feature = gameState.getFreeSpinsMode();
        final long winDiff = feature.getLastRoundWin();
        final long prev = feature.getPreviousWin();
        // For example, previous win 500, last round win 200 and progress 0.5 give 500 + 1 + 199 ×
        // 0.5 = 600.5, which MathUtils.round then rounds.
        long win = MathUtils.round((double) (prev + 1 + (winDiff - 1) * progress));
        view().freeSpinsCurrentWin().setText(SlotGame.formatAmount(win));

    }

    protected void updateFreeSpinsNumber() {
        final int spinsLeft = gameState.getFreeSpinsMode().getSpinsLeft();
        view().freeSpinsLeft().setText(String.valueOf(spinsLeft));
    }

    /**
     * Bet controls are available only when managed and when no active free spins, autoplay mode or
     * FSB mode is present.
     */
    protected boolean isBetControlsAvailable() {
        if (ui.getBetControls().isManaged()) {
            FreeSpinsMode freeSpins = gameState.getFreeSpinsMode();
            if (freeSpins != null && freeSpins.isActive()) {
                return false;
            }
            AutoPlayMode autoPlay = gameState.getAutoPlayMode();
            if (autoPlay != null) {
                return false;
            }
            FSBonusMode fsBonus = gameState.getFSBonusMode();
            if (fsBonus != null) {
                return false;
            }
            return true;
        }
        return false;
    }
      
    /**
     * Shows the win after a feature, then continues the flow. It returns before showing anything
     * if the reels are spinning. With a positive win, the win panel plays the sound for its win
     * range and runs the continuation when done. With zero, the continuation runs at once.
     */
    protected void showWinPanelAfterFeature (long win) {
        showUserControls(isBetControlsAvailable() || gameState.isFSBonus());
        
        if (ui.getReelsController().isReelsSpinning()) {
            return;
        }
        
        final Runnable showWinPanelCallback = new Runnable() {   
            public void run() { 
                // The continuation starts the feature symbol animation if a feature is pending.
                // Otherwise it ends the last wave, then finishes autoplay, keeps spinning while a
                // feature runs, or shows the press-spin message.
                messenger.checkAnimationFinished();
                if (gameState.isBeforeFeature()) {
                    winAnimator.startFeatureSymbolAnimation();
                } else {
                    if (gameState.isLastWave()) {
                        stopReSpin();
                    }
                    if (gameState.isAutoplayFinished()) { 
                        ui.getSceneAnimator().finishAutoplay();
                    } else {
                        // continue spinning while a feature is active
                        if (gameState.isAnyFeature()) {
                            spin();
                        } else {
                            ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                        }
                    }
                }
            }
        };

        // For the GTS server type, busy is cleared here once the round has finished.
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS && gameState.isRoundFinished()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
        
        if (win > 0) {
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            }
            int range = slotEngine.getWinRange(win);
            Sound sound = soundResolver.getWinSound(range);
            // The panel gets a new result built from the engine with this win and no win entries,
            // so it shows the feature total rather than the last spin.
            ui.getWinPanel().setLastSpinResult(new SpinResult(slotEngine, win, Collections.emptyList()));
            ui.getWinPanel().show(sound, showWinPanelCallback);
        } else {
            showWinPanelCallback.run();
        }
    }

    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                reelsStopped();
            }
        };
    }
    
    /**
     * Handles taps and swipes on the reels, ignored while the interactions panel is disabled.
     * During a spin it stops the reels when allowed. With a result known, the stop is deferred
     * through Project.runLater; without one, deferredStop is set. At rest it spins, logging a
     * swipe unless a feature is pending.
     */
    protected Handler<ReelsController.ReelsInteractionEvent> createReelsInteractionHandler() {
        return new Handler<ReelsController.ReelsInteractionEvent>() {
            @Override
            public void handle(ReelsController.ReelsInteractionEvent event) {
                if (view().interactionsPanel().isDisabled()) {
                    return;
                }
                if (ui.getReelsController().isReelsSpinning()) {
                    Analytics.log("Stop", "Click", SlotGame.engine().getBet().getTotalBet() / 100.0f);
                    // A second stop request while one is already deferred is ignored.
                    if (regulation.isSpinStopDisabled() || deferredStop) {
                        return;
                    }
                    ui.getTurboPopup().stopPressed();
                    ui.getSceneAnimator().animateReelsFlash();
                    if (spinResult != null) {
                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                stop();
                            }
                        });
                    } else {
                        // defer reels stop until spin result arrives
                        deferredStop = true;
                    }
                } else {
                    if (!gameState.isBeforeFeature()) {
                        Analytics.logSwipe("Spin_Start_Drag");
                        if (gameState.isFSBonus()) {
                            Analytics.log("Free spin", "Swipe");
                        } else {
                            Analytics.log("Spin", "Swipe", SlotGame.engine().getBet().getTotalBet() / 100.0f);
                        }
                    }
                    spin();
                }
            }
        };
    }
    
    /**
     * Picks the jackpot controller from config. Both supported kinds need the view to implement
     * IMarvelView. With neither kind enabled it returns null, and the callers then skip the
     * jackpot calls.
     */
    protected IJackpotController createJackpotController() {
        if (config.isMarvelJackpotSupported()) {
            return new MarvelController(this, (IMarvelView) view());
        } else if (config.isAgeOfGodsJackpotSupported()) {
            return new AgeOfGodsController(this, (IMarvelView) view());
        } else {
            return null;
        }
    }

    protected UI createUIHelper() {
        return new UI();
    }

    protected IWinAnimatorData createWinAnimatorData() {
        return new WinAnimatorData(ui);
    }
    
    protected AbstractWinAnimator createWinAnimator(IWinAnimatorData winAnimatorData) {
        return new WinAnimator(winAnimatorData);
    }

    @Override
    protected ResourcesHelper createResourcesHelper() {
        return new ResourcesHelper();
    }

    /**
     * Empty hook run after the scene is configured, for subclasses to apply regulation-specific
     * changes.
     */
    protected void applyRegulation() {}
    
    /**
     * Shows the paytable either as a scene, with the platform controls disabled, or as an HTML
     * frame resolved from the configured paytable url.
     */
    @Override
    public void showPayTable() {
        if (GameContext.config().isShowPaytableAsScene()) {
            messenger.sendSetUiElementsStateRequest(false, false);
            BasePaytableScene<? extends BasePayTableView> paytable = 
                    Scenes.getInstance(getPaytableSceneClass());
            paytable.setMainScene(this);
            ScenesHelper.showWithProgressEvent(paytable);
        } else {
            String url = Resources.resolve(GameContext.config().getPaytableUrl(), Resources.Dir.HTML, true);
            showFrame(url, getPaytableParams(), PlatformMSGValues.SceneNames.Paytable.id());
        }
    }

    protected Class<? extends BasePaytableScene<? extends BasePayTableView>> getPaytableSceneClass() {
        return PaytableScene.class;
    }

    /**
     * The frame receives the stage height between semicolons, for example ";720;" for a height of
     * 720.
     */
    protected String getPaytableParams() {
        return ";" + Stage.height() + ";";
    }
    
    protected void playSpinSound() {
        // The spin button sound is skipped while any feature is running.
        if (!gameState.isAnyFeature()) SlotSound.SpinButton.play();
    }

    protected void playStartSound() {
        SlotSound.StartButton.play();
    }

    protected void playStopSound() {
        if (!gameState.isFreeSpins()) {
            SlotSound.ManualStop.play();
        }
    }

    protected void playContinueSound() {
        playContinueSound(null);
    }

    protected void playContinueSound(SoundHandler<Sound> h) {
        SlotSound.ContinueButton.play(h);
    }

    protected void playIntroSound(SoundHandler<Sound> h) {
        SlotSound.Intro.stopPool();
        SlotSound.Intro.play(h);
    }

    /**
     * Starts the ambient loop fresh and mutes the sfx pool. stopAmbientSound undoes both, so the
     * two calls must stay paired.
     */
    protected void playAmbientSound() {
        SlotSound.Ambient.stopPool();
        Audio.mutePool("sfx", true);
        SlotSound.Ambient.loop();
    }

    protected void stopAmbientSound() {
        SlotSound.Ambient.stop();
        Audio.mutePool("sfx", false);
    }

    protected void playOutroSound() {
        SlotSound.Outro.stopPool();
        SlotSound.Outro.play();
    }

    protected void stopOutroSound() {
        SlotSound.Outro.stop();
    }
    
    public String serialize() {
        return serializer.write();
    }
    
    public void restore(String value) {
        serializer.parse(value);
    }
    
    /**
     * Saving is skipped in offline mode; the restore methods below skip it the same way, so
     * offline sessions never persist bet or autoplay state.
     */
    public void saveActivityState() {
        if (!userContext.isOfflineMode()) saveItem(KEY_MAIN_ACTIVITY, serialize());
    }
    
    public void restoreActivityState() {
        if (!userContext.isOfflineMode()) {
            String state = getItem(KEY_MAIN_ACTIVITY);
            if (state != null) restore(state);
        }
    }
    
    /**
     * Skipped while an FSB mode exists, because during FSB the engine holds the temporary FSB bet
     * and the saved bet is restored when FSB ends.
     */
    public void saveSlotEngineState() {
        if (!userContext.isOfflineMode() && gameState.getFSBonusMode() == null) {
            // prevent bet saving in FSB
            saveItem(KEY_SLOT_ENGINE, seSerializer.write());
        }
    }
    
    /**
     * Parses the saved engine data only when an entry exists, so a first launch keeps the engine
     * defaults.
     */
    public void restoreSlotEngineState() {
        if (!userContext.isOfflineMode() ) {
            String data = getItem(KEY_SLOT_ENGINE);
            if (data != null) { 
                seSerializer.parse(data);
            }
        }
    }

    @Override
    public void applyLayout() {
        // Layout can run before init creates ui, hence the null check.
        super.applyLayout();
        if (ui != null)  ui.layout();
    }
}
