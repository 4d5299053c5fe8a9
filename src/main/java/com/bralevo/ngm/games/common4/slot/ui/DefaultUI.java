/*
 * Builds and runs the default slot game screen on top of a DefaultMainView. init takes the panels
 * from the view, creates an unmanaged reels panel and a scene animator, then wires listeners for
 * game mode, turbo, left-hand, orientation, expanding panels and buttons. Game flow callbacks
 * (autoplay, free-spin bonus, spin start, reel stop, feature end) set the round buttons, counters
 * and info messages from gameState and then pass on to uiHandler. User input becomes events such
 * as SpinEvent, StopEvent and StartAutoplayEvent fired through Events, often as a callback after a
 * uiHandler step. Listeners attached to shared properties are kept in fields so that reset can
 * remove them.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ExpandingPanel;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureWinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.serializer.BaseMainActivitySerializer;
import com.bralevo.ngm.games.common4.slot.ui.animation.DefaultSceneAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.DefaultMainView;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.GameContainer;
import com.bralevo.ngm.games.common4.slot.ui.widgets.IAutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TweenRoundButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits from AbstractUI the state this class reads, such as gameState, reelsController,
 * linesController, spinResult, uiHandler and view. Several overrides call the base method first
 * and then add their own steps.
 */
public class DefaultUI extends AbstractUI {

    /**
     * Cache for isManageInfoArea. It is a static Boolean, so null means "not yet computed" and the
     * value is shared by all instances.
     */
    protected static Boolean manageInfoArea;

    protected ControlsPanel betControls;
    protected ControlsPanel fsbControls;
    protected ControlsPanel autoplay;
    protected RoundButtons buttons;
    protected ConfirmPopup confirmPopup;
    protected TurboPopup turboPopup;
    protected BottomPanel bottomPanel;
    protected MessagePanel messages;
    protected AbstractWinPanel winPanel;
    protected DefaultSceneAnimator sceneAnimator;
    protected DemoNotification demoNotification;
    /**
     * Each entry that is a GameContainer receives the bottom panel in init. All entries are laid
     * out again in requestLayout and are hidden by custom message boxes.
     */
    protected List<ParentWidget> gameContainers;
    /**
     * Unmanaged StackPanel inside the interactions panel; updateReelsPanel fits it over the reels.
     */
    protected Pane reelsPanel;
    /**
     * Created in init around the autoplay panel, which must be an IAutoplayPanel.
     */
    protected Serializer serializer;

    /**
     * Kept in a field so reset can detach it from the active mode property.
     */
    protected ChangeListener<GameMode> gameModeListener;
    /**
     * Assigned only when turbo mode is supported; reset removes it under the same check.
     */
    protected InvalidationListener<BooleanProperty> turboListener;
    protected InvalidationListener<BooleanProperty> leftHandListener;

    /**
     * Every listener added to Stage.orientationProperty, so reset can remove each one and then
     * clear the list.
     */
    protected List<InvalidationListener<Observable>> orientationListeners = new ArrayList<>();

    @Override
    public void init(IBaseMainView view) {
        // Only DefaultMainView is accepted because getView casts to it and every panel lookup
        // below uses its accessors.
        if (!(view instanceof DefaultMainView)) {
            throw new IllegalArgumentException("Provided view is not supported by selected UI");
        }
        manageInfoArea = null; //reset to re-check on re-load
        // Runs before the panel lookups, which all read the view through getView and so through
        // the base class.
        super.init(view);

        betControls = getView().betControls();
        fsbControls = getView().fsbControls();
        autoplay = getView().autoplay();
        confirmPopup = getView().confirmPopup();
        turboPopup = getView().turboPopup();
        buttons = getView().roundButtons();
        bottomPanel = getView().bottomPanel();
        winPanel = getView().winPanel();
        messages = getView().messages();
        gameContainers = getView().gameContainers();
        // Only containers that are GameContainer instances get the bottom panel; other
        // ParentWidgets are left unchanged.
        for (ParentWidget pw : gameContainers) {
            if (pw instanceof GameContainer) {
                ((GameContainer) pw).setBottomPanel(bottomPanel);
            }
        }
        reelsPanel = createReelsPanel();
        // Must exist before configure runs, because the turbo listener and the stop path call the
        // animator.
        sceneAnimator = createSceneAnimator();

        // Looked up by key and cast. A null result passes the cast unchanged; a handler of another
        // type throws ClassCastException.
        demoNotification = (DemoNotification) UIComponentsProvider.getUIStateHandler("demo-notification");

        // Throws ClassCastException if the view's autoplay panel does not implement
        // IAutoplayPanel.
        serializer = new BaseMainActivitySerializer((IAutoplayPanel) autoplay);
        // configure wires the handlers, configureOrientation binds the portrait toggles, and
        // customizeLayout runs last so the big win container is raised above everything already
        // added.
        configure();
        configureOrientation();
        customizeLayout();

        // This class writes the info message only when no separate info-area handler is
        // registered.
        if(isManageInfoArea()) {
            messages.setMessage(IInfoArea.Message.PRESS_SPIN);
        }

        // Sets the spin button's state from the current mode and turbo flag before the "regular"
        // config state is applied.
        updateSpinButton();
        applyState("regular");
    }

    /**
     * Pushes the named config state to the bottom, win and message panels, then to uiHandler. init
     * applies "regular", and closing autoplay applies it again.
     */
    @Override
    public void applyState(String stateId) {
        ConfigStateManager.applyConfig(stateId, bottomPanel);
        ConfigStateManager.applyConfig(stateId, winPanel);
        ConfigStateManager.applyConfig(stateId, messages);

        uiHandler.applyState(stateId);
    }

    /**
     * Logs the start with the panel value (negative values are logged as 999). It disables the
     * reels, puts the start button in its "regular" state and refreshes the spins-left label. The
     * animator then runs the transition and is given onAutoplayStarted.
     */
    @Override
    public void startAutoplay(Runnable onAutoplayStarted) {
        IAutoplayPanel autoplay = (IAutoplayPanel) this.autoplay;
        Analytics.log(
                "Auto play",
                "Start Autoplay",
                autoplay.getValue() < 0 ? 999f : autoplay.getValue()
        );

        // Blocks reel touches, which would otherwise start or stop a spin while autoplay begins.
        reelsController.setDisabled(true);
        ((MultistatePanel) buttons.getButton("start")).setState("regular");
        updateAutoSpinsLeft();

        sceneAnimator.startAutoplay(onAutoplayStarted);

        uiHandler.startAutoplay();
    }

    /**
     * Only collapses the panel. The autoplay expanded listener then hides the blocking panel and,
     * outside a running autoplay, re-enables the bet controls.
     */
    @Override
    public void cancelAutoplay() {
        autoplay.minimize();
        uiHandler.cancelAutoplay();
    }

    /**
     * The animator receives the callback first. Logging and uiHandler follow without waiting for
     * it.
     */
    @Override
    public void finishAutoplay(Runnable onAutoplayStopped) {
        sceneAnimator.finishAutoplay(onAutoplayStopped);

        IAutoplayPanel autoplay = (IAutoplayPanel) this.autoplay;
        Analytics.log(
                "Auto play",
                "Auto close",
                autoplay.getValue() < 0 ? 999f : autoplay.getValue()
        );

        uiHandler.finishAutoplay();
    }

    /**
     * When closed is true, the bet controls are shown again, the "regular" state is restored and
     * the callback runs at once. Otherwise the animator decides when onAutoplayStopped runs.
     */
    @Override
    public void stopAutoplay(boolean closed, Runnable onAutoplayStopped) {
        if (closed) {
            IAutoplayPanel autoplay = (IAutoplayPanel) this.autoplay;
            Analytics.log(
                    "Auto play",
                    "Auto close",
                    autoplay.getValue() < 0 ? 999f : autoplay.getValue()
            );

            betControls.setVisible(true);
            applyState("regular");
            onAutoplayStopped.run();
        } else {
            sceneAnimator.stopAutoplay(onAutoplayStopped);
        }

        uiHandler.stopAutoplay(closed);
    }

    /**
     * Opened by holding the spin button: it shows the autoplay.start button through its animator
     * and expands the panel.
     */
    protected void expandAutoplay() {
        buttons.getAnimator("autoplay.start").show().start();
        autoplay.expand();
    }

    @Override
    public void startFreeSpinBonus(Runnable onFeatureStarted) {
        sceneAnimator.startFreeSpinBonus(onFeatureStarted);
        uiHandler.startFreeSpinBonus();
    }

    @Override
    public void stopFreeSpinBonus(Runnable onFeatureStopped) {
        sceneAnimator.stopFreeSpinBonus(onFeatureStopped);
        uiHandler.stopFreeSpinBonus();
    }

    @Override
    public void autoSpin() {
        uiHandler.autoSpin();
    }

    /**
     * The start button is hidden because the round starts without a click.
     */
    @Override
    public void autoStart() {
        buttons.getButton("start").setVisible(false);
        uiHandler.autoStart();
    }

    @Override
    public void spinStarted() {
        super.spinStarted();
        // Reel touches stay disabled for the whole spin when regulations forbid stopping.
        // Otherwise they are enabled so a touch can stop the reels.
        reelsController.setDisabled(GameContext.regulations().isSpinStopDisabled());

        // During a free-spin bonus, the spin counter, the round win and the control panel's
        // counter are refreshed from the bonus mode.
        if (gameState.isFSBonus()) {
            updateFSBSpinsCount();
            updateFSBRoundWin();
            //refresh counter on panel
            SlotGame.cp().setFSBCount(gameState.getFSBonusMode().getSpinsLeft());
        }

        updateAutoSpinsLeft();

        uiHandler.spinStarted();
    }

    /**
     * In a free-spin bonus only the FSB controls follow the flag. Otherwise the bet controls
     * follow it, except that enabling is skipped while the autoplay panel is open. For example,
     * enable=true with autoplay expanded leaves them disabled, while enable=false always disables
     * them.
     */
    @Override
    public void enableUserControls(boolean enable) {
        super.enableUserControls(enable);

        if (gameState.isFSBonus()) {
            fsbControls.setDisabled(!enable);
        } else if (!(enable && autoplay.isExpanded())) {
            betControls.setDisabled(!enable);
        }
    }

    /**
     * Reel touches stay disabled only before a feature, when the player has to press start.
     */
    @Override
    public void updateButtonsOnReelsStop() {
        reelsController.setDisabled(gameState.isBeforeFeature());

        // The order of the checks matters: jackpot and before-feature win over autoplay, and an
        // expanded autoplay panel wins over the plain spin state. A null state hides every round
        // button.
        if (gameState.isJackpot()) {
            //keep buttons hidden during jackpot
            buttons.setState(null);
        } else if (gameState.isBeforeFeature()) {
            buttons.setState("start");
        } else if (gameState.isAutoplayFinished()) {
            //hide all buttons when no spins left
            buttons.setState(null);
        } else if (gameState.isAutoPlay()) {
            buttons.setState("autoplay.stop");
        } else if (autoplay.isExpanded()) {
            buttons.setState("autoplay.start");
        } else {
            buttons.setState("spin");
        }

        uiHandler.updateButtonsOnReelsStop();
    }

    /**
     * Disables reel touches as the spin starts; spinStarted may enable them again for stopping.
     */
    @Override
    public void updateButtonsOnReelsStart() {
        reelsController.setDisabled(true);

        final Widget spin = buttons.getButton("spin");

        // A TweenRoundButton is hidden only after its click animation finishes. Any other button
        // is hidden at once.
        if (spin instanceof TweenRoundButton) {
            ((TweenRoundButton) spin).animateClick(new Runnable() {
                @Override
                public void run() {
                    spin.setVisible(false);
                }
            });
        } else {
            spin.setVisible(false);
        }

        updateAutoSpinsLeft();

        uiHandler.updateButtonsOnReelsStart();
    }

    /**
     * Does nothing outside autoplay. A count of -1 shows an empty label, 0 hides all round
     * buttons, and any other value is shown as it is (3 shows "3").
     */
    protected void updateAutoSpinsLeft() {
        if (gameState.isAutoPlay()) {
            int spinsLeft = gameState.getAutoPlayMode().getSpinsLeft();
            getView().autoplaySpinsLeft().setText(spinsLeft == -1 ? "" : String.valueOf(spinsLeft));
            if (spinsLeft == 0) {
                buttons.setState(null);
            }

            uiHandler.updateAutoSpinsLeft();
        }
    }

    /**
     * Writes the same spins-left string to the "fsb.spins-left" binding, to the FSBControls
     * counter when that type is used, and to the bottom panel.
     */
    protected void updateFSBSpinsCount() {
        String spinsLeft = String.valueOf(gameState.getFSBonusMode().getSpinsLeft());
        GameContext.dataBinding().setValue("fsb.spins-left", spinsLeft);

        if (fsbControls instanceof FSBControls) {
            ((FSBControls) fsbControls).setText(FSBControls.Control.COUNTER, spinsLeft);
        }

        bottomPanel.setText(BottomPanel.Element.FSB_SPINS_LEFT, spinsLeft);

        uiHandler.updateFSBSpinsCount();
    }

    /**
     * Formats the bonus feature win once and writes it to the "fsb.win" binding and to the bottom
     * panel.
     */
    protected void updateFSBRoundWin() {
        String fspRoundWin = SlotGame.formatAmount(gameState.getFSBonusMode().getFeatureWin());
        GameContext.dataBinding().setValue("fsb.win", fspRoundWin);

        bottomPanel.setText(BottomPanel.Element.FSB_WIN_VALUE, fspRoundWin);

        uiHandler.updateFSBRoundWin();
    }

    @Override
    public void featureFinished(long lastSpinIncrease) {
        // The message is replaced only while the reels are still and no auto spin is running, so a
        // running spin keeps its own message.
        if (isManageInfoArea() && !reelsController.isReelsSpinning() && !gameState.isAutoSpin()) {
            IInfoArea.Message msgId = gameState.isFSBonus() ? IInfoArea.Message.FSB : IInfoArea.Message.PRESS_SPIN;
            messages.setMessage(msgId.key());
        }
        uiHandler.featureFinished(lastSpinIncrease);
    }

    /**
     * Returns false for unmanaged bet controls. Otherwise it returns true only when free spins are
     * missing or inactive and neither an autoplay mode nor an FSB mode exists; for those two modes
     * only their presence is checked.
     */
    protected boolean isBetControlsAvailable() {
        if (betControls.isManaged()) {
            FreeSpinsMode freeSpinsMode = gameState.getFreeSpinsMode();
            return (freeSpinsMode == null || !freeSpinsMode.isActive())
                    && gameState.getAutoPlayMode() == null
                    && gameState.getFSBonusMode() == null;
        }

        return false;
    }

    /**
     * True only while an FSB mode is active and no free spins mode is active, so free spins inside
     * a bonus hide the FSB controls.
     */
    protected boolean isFSBControlsAvailable() {
        GameMode fsbMode = gameState.getFSBonusMode();
        GameMode fsMode = gameState.getFreeSpinsMode();
        return fsbMode != null && fsbMode.isActive() && (fsMode == null || !fsMode.isActive());
    }

    /**
     * Runs once from init. It connects state changes and user input to panels, buttons, analytics
     * and fired events. Listeners that must later be removed are stored in fields or in
     * orientationListeners.
     */
    protected void configure() {
        //update bet control visibility on game mode changes
        gameModeListener = new ChangeListener<GameMode>() {
            @Override
            public void changed(ObservableValue<? extends GameMode> observable, GameMode oldValue, GameMode newValue) {
                // Button and panel visibility are recomputed only when "free-spins" is entered or
                // left. The control panel menu state is refreshed on every mode change.
                if(oldValue.getName().equals("free-spins") || newValue.getName().equals("free-spins")){
                    updateSpinButton();
                    betControls.setVisible(isBetControlsAvailable());
                    fsbControls.setVisible(isFSBControlsAvailable());
                }
                GameContext.cp().setMenuState(getCPButtonsVisibility(), null);
            }
        };
        SlotGame.state().getActiveModeProperty().addListener(gameModeListener);

        // Sets the first values directly, because the listener fires only on later changes.
        betControls.setVisible(isBetControlsAvailable());
        GameContext.cp().setMenuState(getCPButtonsVisibility(), null);

        // The start button's tween runs only while the round buttons are in the "start" state, and
        // stops on any other state, null included.
        buttons.stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if ("start".equals(newValue)) {
                    buttons.getButton("start").startTweenAnimation();
                } else {
                    buttons.getButton("start").stopTweenAnimation();
                }
            }
        });

        // The hold, autoplay.start and autoplay.stop handlers are added only when the config
        // supports autoplay.
        if (SlotGame.config().isAutoplaySupported()) {
            // Holding spin for the configured delay opens the autoplay panel, except during any
            // feature.
            buttons.getButton("spin").setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    //skip Hold handler for feature spin
                    if (!gameState.isAnyFeature()) {
                        IAutoplayPanel autoplay = (IAutoplayPanel) DefaultUI.this.autoplay;
                        Analytics.log(
                                "Auto play",
                                "Hold",
                                autoplay.getValue() < 0 ? 999f : autoplay.getValue()
                        );

                        expandAutoplay();
                    }
                }
            }, SlotGame.config().getBtnHoldDelay());
            buttons.getButton("autoplay.start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Fires with the panel's value at the moment of the click.
                    Events.fire(new StartAutoplayEvent(((IAutoplayPanel) autoplay).getValue()));
                }
            });
            buttons.getButton("autoplay.stop").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    IAutoplayPanel autoplay = (IAutoplayPanel) DefaultUI.this.autoplay;
                    Analytics.log(
                            "Auto play",
                            "Stop Autoplay",
                            autoplay.getValue() < 0 ? 999f : autoplay.getValue()
                    );

                    Events.fire(new StopAutoplayEvent());
                }
            });
        }

        // Logs the spin (the total bet is divided by 100 for the log value) and then goes through
        // spin, which lets uiHandler run before SpinEvent is fired.
        buttons.getButton("spin").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Spin_Start_Button");
                if(gameState.isFSBonus()){
                    Analytics.log(
                            "Free spin",
                            "Spin"
                    );
                } else {
                    Analytics.log(
                            "Spin",
                            "Click",
                            SlotGame.engine().getBet().getTotalBet() / 100f
                    );
                }

                spin();
            }
        });

        buttons.getButton("start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Start_Button");

                // uiHandler.start runs first and is given the StartEvent firing as its callback.
                uiHandler.start(new Runnable() {
                    @Override
                    public void run() {
                        Events.fire(new StartEvent());
                    }
                });
            }
        });

        reelsController.addEventHandler(ReelsController.ReelsInteractionEvent.class, createReelsInteractionHandler());
        // A force-stop signal re-enables reel touches only when regulations allow stopping a spin.
        if (!GameContext.regulations().isSpinStopDisabled()) {
            reelsController.addEventHandler(ReelsController.AllowForceStop.class, new Handler<ReelsController.AllowForceStop>() {
                @Override
                public void handle(ReelsController.AllowForceStop event) {
                    reelsController.setDisabled(false);
                }
            });
        }

        // Only WinPanel exposes level properties; another AbstractWinPanel gets no win level
        // reactions.
        if (winPanel instanceof WinPanel) {
            ((WinPanel) winPanel).getLevelProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                    winLevelChanged(oldValue.intValue(), newValue.intValue());
                }
            });
            ((WinPanel) winPanel).getAnimationLevelProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                    winAnimationLevelChanged(oldValue.intValue(), newValue.intValue());
                }
            });
        }

        // The win increase value drives the free-spins current win label, but only while a free
        // spins mode exists. That check lets updateFreeSpinsCurrentWin read the mode without a
        // null test.
        winPanel.getWinIncreaseProperty().addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty observable) {
                if (gameState.getFreeSpinsMode() != null) {
                    updateFreeSpinsCurrentWin(observable.getValue());
                }
            }
        });

        // reverse flips the layout, so calling it on each change of the flag keeps the layout in
        // step with it. The initial call covers a left-hand setting that is already on.
        leftHandListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                reverse();
            }
        };
        SlotGame.settings().getLeftHandProperty().addListener(leftHandListener);
        if (SlotGame.settings().isLeftHand()) {
            reverse();
        }

        if (GameContext.config().isTurboModeSupported()) {
            // Outside a free-spin bonus the spin button state follows turbo. The flash gets one
            // fixed value for turbo on and another for off. With a managed info area, a temporary
            // message with the value 2000 is shown, and a switch sound plays.
            turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    boolean turbo = property.getValue();
                    if (!SlotGame.state().isFSBonus()) {
                        updateSpinButton();
                    }
                    sceneAnimator.animateTurboFlash(turbo ? 872394240 : 872415231);

                    if (isManageInfoArea()) {
                        sceneAnimator.showTempMessage(turbo ? IInfoArea.Message.TURBO_ENABLED : IInfoArea.Message.TURBO_DISABLED, 2000);
                    }

                    playTurboSwitchSound();
                }
            };
            SlotGame.settings().getTurboProperty().addListener(turboListener);
        }

        // Shared by the bet and FSB panels. Expanding stops all animations, resets the message
        // outside a bonus and hides the win panel. The blocking panel is shown exactly while the
        // panel is expanded.
        InvalidationListener<BooleanProperty> expandedListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Events.fire(new StopAllAnimationsEvent());
                    if (isManageInfoArea() && !gameState.isFSBonus()) {
                        messages.setMessage(IInfoArea.Message.PRESS_SPIN);
                    }
                    winPanel.hideAfterPause();
                }
                getView().blockingPanel().setVisible(property.getValue());
            }
        };

        fsbControls.expandedProperty().addListener(expandedListener);

        betControls.expandedProperty().addListener(expandedListener);
        // Only opening is logged; closing the bet controls is not logged.
        betControls.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Analytics.log(
                                "Left Side menu",
                                "Open",
                                SlotGame.engine().getBet().getTotalBet() / 100f
                    );
                }
            }
        });

        // Logs showing and hiding with the current spin count.
        autoplay.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
				IAutoplayPanel autoplay = (IAutoplayPanel) DefaultUI.this.autoplay;
				
				Analytics.logEvent(
						property.getValue() ?
								"Autoplay_Shown" :
								"Autoplay_Hidden",
						"Spin number=" + autoplay.getValue()
				);
				
                // Opening the panel clears the scene and collapses the bet controls, but not once
                // autoplay has finished.
                if (property.getValue() && !gameState.isAutoplayFinished()) {
                    Events.fire(new StopAllAnimationsEvent());
                    if (isManageInfoArea()) {
                        messages.setMessage(IInfoArea.Message.PRESS_SPIN);
                    }
                    winPanel.hideAfterPause();
                    betControls.minimize();
                }
                // The bet controls are disabled while the panel is open and re-enabled on close,
                // but not while an autoplay is still running, so closing mid-autoplay leaves them
                // as they are.
                if (!gameState.isAutoPlay() || gameState.isAutoplayFinished()) {
                    betControls.setDisabled(property.getValue());
                    if (!property.getValue()) {

                        Analytics.log(
							"Auto play",
							"Close",
							autoplay.getValue() < 0 ? 999f : autoplay.getValue()
						);
                    }
                }
                getView().blockingPanel().setVisible(property.getValue());
            }
        });
        // When a panel animation starts while no autoplay runs and the panel is not expanded, the
        // buttons go back to "spin". If autoplay.start is showing, this happens through its hide
        // animation; if no state is set, the state is set directly. Both are deferred with
        // Project.runLater.
        autoplay.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                if (!gameState.isAutoPlay() && !autoplay.isExpanded()) {
                    if ("autoplay.start".equals(buttons.getState())) {
                        final IAnimation anim = buttons.getAnimator("autoplay.start").hide();
                        anim.setAnimationHandler(new AnimationHandler() {
                            @Override
                            public void onEnd() {
                                buttons.setState("spin");
                            }
                        });
                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                anim.start();
                            }
                        });
                    } else if (buttons.getState() == null) {
                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                buttons.setState("spin");
                            }
                        });
                    }
                }
            }
        });

        Widget blockingPanel = getView().blockingPanel();
        // Clicking the blocking panel collapses all three panels, and each collapse hides the
        // blocking panel again through the expanded listeners.
        blockingPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                betControls.minimize();
                fsbControls.minimize();
                autoplay.minimize();
            }
        });
        blockingPanel.setVisible(betControls.isExpanded());

        // FSB handlers are registered only when the config supports the free-spin bonus: an info
        // event collapses the FSB controls, and an update event refreshes the counter if an FSB
        // mode exists.
        if (SlotGame.config().isFreeSpinsBonusSupported()) {
            GameContext.addDisposableHandler(FSBInfoEvent.class, new Handler<FSBInfoEvent>() {
                @Override
                public void handle(FSBInfoEvent event) {
                    fsbControls.minimize();
                }
            });
            GameContext.addDisposableHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    if (gameState.getFSBonusMode() != null) {
                        updateFSBSpinsCount();
                    }
                }
            });
        }

        // The bonus round win is refreshed on every balance update while an FSB mode exists.
        GameContext.addDisposableHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                if (gameState.getFSBonusMode() != null) {
                    updateFSBRoundWin();
                }
            }
        });

        // Registered only for a managed info area. At most one of the three win messages is set,
        // checked in the order bonus, free spins, more free spins.
        if (isManageInfoArea()) {
            GameContext.addDisposableHandler(FeatureWinEvent.class, new Handler<FeatureWinEvent>() {
                @Override
                public void handle(FeatureWinEvent event) {
                    if (gameState.isBeforeBonus()) {
                        getMessages().setMessage(IInfoArea.Message.WIN_BONUS);
                    } else if (gameState.isBeforeFreeSpins()) {
                        getMessages().setMessage(IInfoArea.Message.WIN_FREE_GAMES);
                    } else if (gameState.isBeforeMoreFreeSpins()) {
                        getMessages().setMessage(IInfoArea.Message.WIN_MORE_FREE_GAMES);
                    }
                }
            });
        }

        configureMessageBoxes();

        // Tracked only when both orientations are supported. The listener joins
        // orientationListeners so reset removes it.
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH) {
            InvalidationListener<Observable> l = new InvalidationListener<Observable>() {
                @Override
                public void invalidated(Observable observable) {
                    orientationChanged();
                }
            };
            orientationListeners.add(l);
            Stage.orientationProperty().addListener(l);
        }
    }

    /**
     * Does nothing without custom message boxes. Each box hides the game containers and the
     * controls when shown.
     */
    protected void configureMessageBoxes() {
        List<CustomMessageBox> messageBoxes = view.customMessages();
        if (messageBoxes == null || messageBoxes.isEmpty()) {
            return;
        }
        final Pane controls = view.controls();
        // A visible box sets the menu state from getCPButtonsVisibility, while a hidden box always
        // sets it true. For example, visible with the mode stack result false gives false, and
        // hidden gives true.
        InvalidationListener<BooleanProperty> listener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                GameContext.cp().setMenuState(!property.getValue() || getCPButtonsVisibility(), null);
            }
        };
        for (CustomMessageBox messageBox : messageBoxes) {
            messageBox.addWidgetsToHide(gameContainers);
            messageBox.addWidgetsToHide(controls);
            messageBox.visibleProperty().addListener(listener);
        }
    }

    /**
     * Touches are ignored while the interactions panel is disabled. A touch during spinning stops
     * the reels; otherwise it starts a spin. Each case is logged first.
     */
    protected Handler<ReelsController.ReelsInteractionEvent> createReelsInteractionHandler() {
        return new Handler<ReelsController.ReelsInteractionEvent>() {
            @Override
            public void handle(ReelsController.ReelsInteractionEvent event) {
                if (getView().interactionsPanel().isDisabled()) {
                    return;
                }

                if (reelsController.isReelsSpinning()) {
                    Analytics.log(
                            "Stop",
                            "Click",
                            SlotGame.engine().getBet().getTotalBet() / 100f
                    );

                    stop();

                } else {
                    Analytics.logSwipe("Spin_Start_Drag");
                    if(gameState.isFSBonus()){
                        Analytics.log(
                                "Free spin",
                                "Swipe"
                        );
                    } else {
                        Analytics.log(
                                "Spin",
                                "Swipe",
                                SlotGame.engine().getBet().getTotalBet() / 100f
                        );
                    }

                    spin();
                }
            }
        };
    }

    /**
     * uiHandler.spin runs first. Its callback collapses the bet and FSB panels and then fires
     * SpinEvent.
     */
    protected void spin() {
        uiHandler.spin(new Runnable() {
            @Override
            public void run() {
                betControls.minimize();
                fsbControls.minimize();
                Events.fire(new SpinEvent());
            }
        });
    }

    protected void stop() {
        // Reel touches are disabled at once, so further touches during the stop do not request
        // another stop.
        reelsController.setDisabled(true);
        sceneAnimator.animateReelsFlash();

        uiHandler.stop(new Runnable() {
            @Override
            public void run() {
                Events.fire(new StopEvent());
            }
        });
    }

    /**
     * Interpolates from previousWin + 1 to previousWin + lastRoundWin as increase goes from 0 to
     * 1, then rounds. For example, previousWin 500, lastRoundWin 201 and increase 0.5 give
     * round(500 + 1 + 0.5 * 200) = 601.
     */
    protected void updateFreeSpinsCurrentWin(float increase) {
        if (getView().freeSpinsCurrentWin() != null) {
            ReelsSpinFeatureMode freeSpinsMode = gameState.getFreeSpinsMode();
            long currentWin = MathUtils.round((double) (freeSpinsMode.getPreviousWin() + 1 +
                    increase * (freeSpinsMode.getLastRoundWin() - 1)));

            getView().freeSpinsCurrentWin().setText(SlotGame.formatAmount(currentWin));
        }
    }

    /**
     * Only with portrait support: each toggle is bound both ways to its panel's expanded flag, so
     * tapping the toggle opens the panel and opening the panel selects the toggle.
     */
    protected void configureOrientation() {
        if (GameContext.config().isPortraitModeSupported()) {

            Widget toggle;

            Widget container = toggle = getView().bcToggle();
            ((Toggle) toggle).selectedProperty().bindBidirectional(betControls.expandedProperty());
            initPortraitElements(container, betControls);

            if (SlotGame.config().isFreeSpinsBonusSupported()) {
                container = toggle = getView().fsbToggle();
                ((Toggle) toggle).selectedProperty().bindBidirectional(fsbControls.expandedProperty());
                initPortraitElements(container, fsbControls);
            }

            // The separate turbo toggle is bound to the turbo setting only when the BetControls
            // turbo toggle is not meant for both orientations. The cast throws if the bet controls
            // are another type.
            if (GameContext.config().isTurboModeSupported()
                    && ((BetControls) betControls).getTurboToggleOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                ((Toggle) getView().turboToggle()).selectedProperty().bindBidirectional(GameContext.settings().getTurboProperty());
                initPortraitElements(getView().turboContainer(), betControls);
            }
        }
    }

    /**
     * In left-hand mode, the horizontal anchors of the four panel parents are reversed again on
     * each orientation change.
     */
    protected void orientationChanged() {
        if (SlotGame.settings().isLeftHand()) {
            reverseAnchorsHor(betControls.getParent());
            reverseAnchorsHor(fsbControls.getParent());
            reverseAnchorsHor(autoplay.getParent());
            reverseAnchorsHor(getView().buttonsContainer().getParent());
        }
    }

    /**
     * The portrait element mirrors the control's disabled state. Its visibility is recomputed
     * whenever the control's visibility or the orientation changes, and the direct call sets the
     * first value.
     */
    protected void initPortraitElements(final Widget widget, final Widget ctrl) {
        widget.disabledProperty().bind(ctrl.disabledProperty());
        widget.setManaged(true);

        InvalidationListener<Observable> l = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable o) {
                widget.setVisible(isCtrlBtnVisible(widget, ctrl));
            }
        };
        orientationListeners.add(l);
        ctrl.visibleProperty().addListener(l);
        Stage.orientationProperty().addListener(l);

        l.invalidated(ctrl.visibleProperty());
    }

    protected boolean isCtrlBtnVisible(Widget widget, Widget ctrl) {
        // For the turbo container this reduces to "control visible and the turbo toggle
        // orientation does not support the current orientation". For example, a visible control
        // with a toggle that supports only landscape shows the container in portrait and hides it
        // in landscape.
        if (widget == getView().turboContainer()) {
            return !(!ctrl.isVisible() || ((BetControls) betControls).getTurboToggleOrientation().supports(Stage.orientation()));
        }

        ExpandingPanel panel = ctrl instanceof ExpandingPanel ?
                (ExpandingPanel) ctrl : null;
        // Other elements need a visible control and either portrait orientation, or an
        // ExpandingPanel that opens vertically or does not show a minimized form.
        return ctrl.isVisible() && (Stage.orientation().isPortrait()
                || (panel != null && (panel.getDir().isVertical() || !panel.isShowMinimized())));
    }

    protected void playTurboSwitchSound() {
        // Falls back to the SlideIn sound when no TurboSwitch sound is loaded.
        if (Audio.getSound(SlotSound.TurboSwitch.getId()) != null) {
            SlotSound.TurboSwitch.play(Sound.IF_POOL_INACTIVE);
        } else {
            SlotSound.SlideIn.play(Sound.IF_POOL_INACTIVE);
        }
    }

    protected void customizeLayout() {
        if (getView().bigWinCelebrationContainer() != null) {
            //keep big win celebration above other widgets
            getView().bigWinCelebrationContainer().bringToFront();
        }
    }

    /**
     * Besides the base layout, each game container and the line win widget are asked to lay out
     * again.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();

        for (ParentWidget child : gameContainers) {
            child.requestLayout();
        }

        getView().lineWin().requestLayout();
    }

    @Override
    protected void applyLayout() {
        // The reels panel is fitted first, then the lines controller and uiHandler lay out.
        updateReelsPanel();
        linesController.layout();
        uiHandler.applyLayout();
    }

    protected void updateReelsPanel() {
        // Acts only while the reels panel is attached and unmanaged, so its bounds are set here
        // instead of by the layout. A null or empty reel list leaves it unchanged.
        if (reelsPanel != null && reelsPanel.getParent() != null && !reelsPanel.isManaged()) {
            List<AbstractReel> reels = getView().reels();
            if (reels == null || reels.isEmpty()) {
                return;
            }
            ParentWidget p = reelsPanel.getParent();
            // The position is the first reel's top-left corner, converted through scene
            // coordinates into the parent's space. The size is the last reel's bottom-right corner
            // minus that position. For example, (100, 50) and (700, 450) give position (100, 50)
            // and size (600, 400).
            IPoint2D pos = p.sceneToLocal(reels.get(0).localToScene(Point2D.ZERO));
            Widget lastReel = reels.get(reels.size() - 1);
            IPoint2D prefSize = PointUtils.add(-pos.x(), -pos.y(),
                    p.sceneToLocal(lastReel.localToScene(lastReel.width(), lastReel.height())));
            reelsPanel.setPosition(pos);
            reelsPanel.setPrefSize(prefSize);
            reelsPanel.resize(prefSize.x(), prefSize.y());
        }
    }

    /**
     * Reacts only when the level crosses the configured big win level. With a level of 3, 2→3
     * starts the animations (only if the win panel is active), 4→2 stops them, and 3→5 does
     * nothing.
     */
    protected void winLevelChanged(int oldValue, int newValue) {
        final int bigWinLevel = SlotGame.config().getAnimationsConfig().getBigWinLevel();

        if (oldValue < bigWinLevel && newValue >= bigWinLevel) {
            //start animations on big win visible state
            if (winPanel.isActive()) {
                SymbolAnimator.startAnimations(getView().bigWinAnimations());
            }
        } else if (oldValue >= bigWinLevel && newValue < bigWinLevel) {
            SymbolAnimator.stopAnimations(getView().bigWinAnimations());
        }
    }

    /**
     * Same crossing rule against WinPanel.BIG_WIN_LEVEL: rising sets the configured big win
     * background on the interactions panel, and falling clears it.
     */
    protected void winAnimationLevelChanged(int oldValue, int newValue) {
        if (oldValue < WinPanel.BIG_WIN_LEVEL && newValue >= WinPanel.BIG_WIN_LEVEL) {
            getView().interactionsPanel().setBackground(SlotGame.config().getAnimationsConfig().getBigWinBackground());
        } else if (oldValue >= WinPanel.BIG_WIN_LEVEL && newValue < WinPanel.BIG_WIN_LEVEL) {
            getView().interactionsPanel().setBackground(null);
        }
    }

    /**
     * The animator is created by the provider and must be a DefaultSceneAnimator; it receives this
     * UI before use.
     */
    protected DefaultSceneAnimator createSceneAnimator() {
        DefaultSceneAnimator animator = (DefaultSceneAnimator) UIComponentsProvider.createSceneAnimator();
        animator.setUI(this);
        return animator;
    }

    /**
     * Picks one message by priority: bonus first, then a spinning state (autoplay count, "until
     * feature" for -1, or stop/good-luck by regulation), then a null message after a win, then the
     * autoplay count, and otherwise press spin. uiHandler is called even without a managed info
     * area.
     */
    @Override
    public void updateMessage() {
        if (isManageInfoArea()) {
            if (gameState.isFSBonus()) {
                getMessages().setMessage(IInfoArea.Message.FSB.key());
            } else if (reelsController.isReelsSpinning()) {
                if (gameState.isAutoPlay()) {
                    if (gameState.getAutoPlayMode().getSpinsLeft() == -1) {
                        getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_UNTIL_FEATURE.key());
                    } else {
                        getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_LEFT.key(),
                                String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                    }
                } else {
                    if (GameContext.regulations().isSpinStopDisabled()) {
                        getMessages().setMessage(IInfoArea.Message.GOOD_LUCK.key());
                    } else {
                        getMessages().setMessage(IInfoArea.Message.TOUCH_TO_STOP.key());
                    }
                }
            } else if (spinResult != null && spinResult.getTotalWin() > 0) {
                getMessages().setMessage((String) null);
            } else if (gameState.isAutoPlay()) {
                if (gameState.getAutoPlayMode().getSpinsLeft() == -1) {
                    getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_UNTIL_FEATURE.key());
                } else {
                    getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_LEFT.key(),
                            String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                }
            } else {
                getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
            }
        }

        uiHandler.updateMessage();
    }

    /**
     * The bonus and free-spins states take priority over turbo. For example, with no turbo and no
     * autoplay support the state is "regular_no_autoplay".
     */
    public void updateSpinButton() {
        String state;
        if (gameState.isFSBonus()) {
            state = "fsb";
        } else if (gameState.isFreeSpins()) {
            state = "free-spins";
        } else {
            state = SlotGame.settings().isTurbo() ? "turbo" : "regular";
            if (!SlotGame.config().isAutoplaySupported()) {
                state += "_no_autoplay";
            }
        }
        ((MultistatePanel) buttons.getButton("spin")).setState(state);
    }

    /**
     * Walks the mode stack, and the first SlotMode whose feature gives a non-null flag decides. An
     * empty stack or no such flag returns true.
     */
    protected boolean getCPButtonsVisibility() {
        List<GameMode> modeStack = gameState.getModeStack();
        for (GameMode stackItem : modeStack) {
            if (stackItem instanceof SlotMode) {
                Boolean isShowCPButtons = ((SlotMode) stackItem).getFeature().isShowCPButtons();
                if (isShowCPButtons != null)
                    return isShowCPButtons;
            }
        }
        return true;
    }

    /**
     * Flips the three panels, the autoplay slider when the panel is an AutoplayPanel, and the
     * buttons container, then mirrors the horizontal anchors of their parents.
     */
    public void reverse() {
        betControls.reverse();
        fsbControls.reverse();
        autoplay.reverse();

        if (autoplay instanceof AutoplayPanel) {
            ((AutoplayPanel) autoplay).getSlider().reverse();
        }

        getView().buttonsContainer().reverse();

        reverseAnchorsHor(betControls.getParent());
        reverseAnchorsHor(fsbControls.getParent());
        reverseAnchorsHor(autoplay.getParent());
        reverseAnchorsHor(getView().buttonsContainer().getParent());

        uiHandler.reverse();
    }

    /**
     * A null widget, such as a panel without a parent, is skipped. Otherwise both the X anchors
     * and the horizontal part of the anchor alignment are mirrored.
     */
    public static void reverseAnchorsHor(Widget widget) {
        if (widget == null) {
            return;
        }
        WidgetUtils.reverseAnchorsX(widget);
        AnchorLayout.setAlignment(widget, WidgetUtils.reversePosX(AnchorLayout.getAlignment(widget)));
    }

    /**
     * Computed once per cache reset: true when the UI state handler factory has no type class for
     * "info-area-ui-state-handler".
     */
    public static boolean isManageInfoArea() {
        if (manageInfoArea == null) {
            manageInfoArea = UIComponentsProvider.getUiStateHandlersFactory().typeClass("info-area-ui-state-handler") == null;
        }
        return manageInfoArea;
    }

    @Override
    protected void reset() {
        // Removes the listeners stored by configure and the orientation listeners from the shared
        // properties, so they do not keep calling this instance after reset.
        super.reset();

        SlotGame.state().getActiveModeProperty().removeListener(gameModeListener);
        SlotGame.settings().getLeftHandProperty().removeListener(leftHandListener);

        for (InvalidationListener<Observable> l : orientationListeners) {
            Stage.orientationProperty().removeListener(l);
        }
        orientationListeners.clear();

        if (GameContext.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);

            // The turbo toggle is unbound only when portrait mode is also supported, the case in
            // which configureOrientation could have bound it.
            if (GameContext.config().isPortraitModeSupported()) {
                ((Toggle) getView().turboToggle()).selectedProperty().unbindBidirectional(GameContext.settings().getTurboProperty());
            }
        }
    }

    /**
     * init accepts only a DefaultMainView, so after init this cast holds.
     */
    @Override
    public DefaultMainView getView() {
        return (DefaultMainView) super.getView();
    }

    @Override
    public MessagePanel getMessages() {
        return messages;
    }
    @Override
    public AbstractWinPanel getWinPanel() {
        return winPanel;
    }
    @Override
    public Serializer getSerializer() {
        return serializer;
    }
    public RoundButtons getButtons() {
        return buttons;
    }
    public ControlsPanel getBetControls() {
        return betControls;
    }
    public ControlsPanel getFSBControls() {
        return fsbControls;
    }
    public ControlsPanel getAutoplay() {
        return autoplay;
    }
    public BottomPanel getBottomPanel() {
        return bottomPanel;
    }
    public DefaultSceneAnimator getSceneAnimator() {
        return sceneAnimator;
    }
    public DemoNotification getDemoNotification() {
        return demoNotification;
    }
    public Pane getReelsPanel(){
        return reelsPanel;
    }

    /**
     * The panel is unmanaged, which leaves its position and size to updateReelsPanel instead of
     * the interactions panel layout.
     */
    protected Pane createReelsPanel(){
        Pane interactionsPanel =  getView().interactionsPanel();
        Pane gameArea = new StackPanel();
        gameArea.setManaged(false);
        interactionsPanel.addChildren(gameArea);
        return gameArea;
    }
}
