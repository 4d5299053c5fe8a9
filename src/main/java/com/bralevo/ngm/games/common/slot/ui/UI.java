/*
 * Builds and wires the slot game's main screen around a view supplied to init. init copies widgets
 * from the view, creates controllers and animators through overridable create* factories (several
 * chosen by the configured reels type), then configure, configureOrientation and customizeLayout
 * attach listeners to bottom panel state, win levels, left-hand and turbo settings, the autoplay
 * slider and stage orientation and size. Listeners on global objects (settings properties, Stage
 * properties, the Events bus) are kept in fields so reset, run on GameResetEvent, can detach them.
 * layout() is meant to be called repeatedly and only recomputes container and reels panel geometry
 * while needUpdateLayout is set. updateMessage and updateSpinButton derive the message and spin
 * button states from the game state.
 */
package com.bralevo.ngm.games.common.slot.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.ui.IMessageBox;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.SlotMainSceneAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.TVSymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.SlotMessageBox;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view's widgets and the created controllers; subclasses can override the create*
 * factories, configure, customizeLayout and orientationChanged, which init and the listeners call
 * in a fixed order.
 */
public class UI {

    protected IBaseMainView view;
    protected IBaseGameState gameState;

    protected RoundButtons buttons;
    protected BetControls betControls;
    protected FSBControls fsbControls;
    protected AutoplayPanel autoplay;
    protected ConfirmPopup confirmPopup;
    protected TurboPopup turboPopup;
    protected BottomPanel bottomPanel;
    protected MessagePanel messages;
    protected WinPanel winPanel;
    protected Pane reelsPanel;

    protected IMessageBox messageBox;
    protected LinesController linesController;
    protected SideButtonsController sideButtons;
    protected SymbolAnimator symbolAnimator;
    protected IReelsController reelsController;
    protected SlotMainSceneAnimator sceneAnimator;
    protected DemoNotification demoNotification;
    protected List<ParentWidget> gameContainers;

    /**
     * Last result passed to setSpinResult; updateMessage reads its total win, and it stays null
     * until first set.
     */
    protected ISpinResult spinResult;
    /**
     * Registrations on the global Events bus; reset removes every one and empties the list.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    /**
     * Kept in a field so reset can remove it from the left-hand settings property.
     */
    protected InvalidationListener<BooleanProperty> leftHandListener;
    protected InvalidationListener<BooleanProperty> turboListener;
    /**
     * Every listener this class adds to Stage.orientationProperty, including those from
     * initPortraitElements; reset removes each from that property.
     */
    protected List<InvalidationListener<Observable>> orientationListeners = new ArrayList<>();
    /**
     * Listeners added to Stage.sizeProperty by customizeLayout; reset removes and clears them.
     */
    protected List<InvalidationListener<Point2DProperty>> boundsListeners = new ArrayList<>();
    /**
     * Starts true so the first layout() call sizes the game containers; stage size changes set it
     * again.
     */
    protected boolean needUpdateLayout = true;


    /**
     * The order of steps matters: sideButtons needs linesController, reelsController needs
     * symbolAnimator, and configure must run after demoNotification, sceneAnimator and
     * reelsController exist because its listeners dereference them, one of them
     * (demoNotification.visibleProperty) immediately.
     */
    public void init(IBaseMainView view) {
        this.view = view;

        gameState = SlotGame.state();
        betControls = view.betControls();
        fsbControls = view.fsbControls();
        autoplay = view.autoplay();
        confirmPopup = view.confirmPopup();
        turboPopup = view.turboPopup();
        buttons = view.roundButtons();
        bottomPanel = view.bottomPanel();
        winPanel = view.winPanel();
        messages = view.messages();
        gameContainers = view.gameContainers();

        // The factories run after the view widgets are copied, so overrides can read view and the
        // widget fields.
        messageBox = createMessageBox();
        linesController = createLinesController();
        sideButtons = createSBController(linesController);
        symbolAnimator = createSymbolAnimator();
        reelsController = createReelsController(symbolAnimator);

        reelsPanel = createReelsPanel();

        sceneAnimator = createSceneAnimator();
        demoNotification = createDemoNotification();

        configure();
        configureOrientation();
        customizeLayout();

        // The demo notification only starts in offline mode; reset stops it.
        if (SlotGame.user().isOfflineMode()) {
            demoNotification.start();
        }
    }

    /**
     * Attaches the session's listeners; only the left-hand, turbo and GameResetEvent hooks are
     * kept in fields for reset to remove.
     */
    protected void configure() {
        // Bottom panel state listeners
        bottomPanel.stateProperty().addListener(new InvalidationListener<StringProperty>() {
            @Override
            public void invalidated(StringProperty property) {
                // Win panel and message panel mirror the bottom panel's state string on each
                // change.
                winPanel.setState(property.getValue());
                messages.setState(property.getValue());
            }
        });
        // One listener serves both properties: messages show when the win panel is hidden, or
        // whenever the demo notification is visible. Example: win panel visible and notification
        // hidden gives false, so messages hide.
        InvalidationListener visibilityListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                messages.setVisible(!winPanel.isVisible() || demoNotification.isVisible());
            }
        };
        winPanel.visibleProperty().addListener(visibilityListener);
        demoNotification.visibleProperty().addListener(visibilityListener);

        // The start button tweens only when the new state is "start" and the game is before a
        // feature; any other state change stops the tween.
        buttons.stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> value, String oldState, String newState) {
                if ("start".equals(newState) && SlotGame.state().isBeforeFeature()) {
                    buttons.getButton("start").startTweenAnimation();
                } else {
                    buttons.getButton("start").stopTweenAnimation();
                }
            }
        });
        // Forwards the change to winLevelChanged as plain ints.
        winPanel.getLevelProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> value, Number oldLevel, Number newLevel) {
                winLevelChanged(oldLevel.intValue(), newLevel.intValue());
            }
        });
        winPanel.getAnimationLevelProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> value, Number oldLevel, Number newLevel) {
                int oldValue = oldLevel.intValue();
                int newValue = newLevel.intValue();
                // The background changes only when a level change crosses WinPanel.BIG_WIN_LEVEL:
                // if it were 3, going 2 to 4 dims, 4 to 5 does nothing and 5 to 1 clears.
                // winLevelChanged uses the configured big win level instead, a separate threshold.
                if (oldValue < WinPanel.BIG_WIN_LEVEL && newValue >= WinPanel.BIG_WIN_LEVEL) {
                    // Dim the interactions panel while a big win is shown
                    view.interactionsPanel().setBackground(new Background(0x50000000));
                } else if (oldValue >= WinPanel.BIG_WIN_LEVEL && newValue < WinPanel.BIG_WIN_LEVEL) {
                    view.interactionsPanel().setBackground(null);
                }
            }
        });

        // reverse elements, if necessary
        leftHandListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                reverse();
            }
        };
        // The listener only fires on later changes, so the current setting is applied once below;
        // swapping anchors is its own inverse, so each toggle mirrors the layout back and forth.
        SlotGame.settings().getLeftHandProperty().addListener(leftHandListener);
        if (SlotGame.settings().isLeftHand()) {
            reverse();
        }
        if (GameContext.config().isTurboModeSupported()) {
            // Created only when turbo is supported; otherwise turboListener stays null.
            turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    boolean isTurbo = property.getValue();
                    // During a free spins bonus the spin button keeps its current state; a turbo
                    // toggle still flashes, shows a two-second message and plays a sound.
                    if (!SlotGame.state().isFSBonus()) {
                        updateSpinButton();
                    }
                    sceneAnimator.animateTurboFlash(isTurbo ? 0x33ffae00 : 0x33ffffff);
                    sceneAnimator.showTempMessage(isTurbo ? MessagePanel.Message.TURBO_ENABLED
                            : MessagePanel.Message.TURBO_DISABLED, 2000);
                    playTurboSwitchSound();
                    SlotGame.cp().sendState(UI.this);
                }
            };
            SlotGame.settings().getTurboProperty().addListener(turboListener);

            // When the turbo popup changes visibility, the flag sent is true only if the popup is
            // now hidden, the reels are idle and no feature is pending or active.
            turboPopup.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    SlotGame.cp().sendSetUiElementsStateRequest(
                            null,
                            !property.getValue() && !reelsController.isReelsSpinning()
                                    && !gameState.isBeforeFeature() && !gameState.isAnyFeature()
                    );
                }
            });
        }
        // Every change of the autoplay slider index sends the UI state again.
        getAutoplay().getSlider().indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                SlotGame.cp().sendState(UI.this);
            }
        });
        // The registration is kept in hRegs, so reset also removes this handler.
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));

    }

    /**
     * In portrait-capable games each toggle is bound both ways to its panel's expanded property,
     * and initPortraitElements makes the toggle follow the panel's visibility. The turbo toggle is
     * bound to the turbo setting, and its container follows betControls.
     */
    protected void configureOrientation() {
        if (GameContext.config().isPortraitModeSupported()) {
            ImageToggle toggle = view.bcToggle();
            toggle.selectedProperty().bindBidirectional(betControls.expandedProperty());
            initPortraitElements(toggle, betControls);
            if (SlotGame.config().isFreeSpinsBonusSupported()) {
                toggle = view.fsbToggle();
                toggle.selectedProperty().bindBidirectional(fsbControls.expandedProperty());
                initPortraitElements(toggle, fsbControls);
            }
            if (GameContext.config().isTurboModeSupported()) {
                view.turboToggle().selectedProperty().bindBidirectional(GameContext.settings().getTurboProperty());
                initPortraitElements(view.turboContainer(), betControls);
            }
        }

        // Orientation changes reach orientationChanged only when both orientations are supported.
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH) {
            InvalidationListener orientationListener = new InvalidationListener<Observable>() {
                @Override
                public void invalidated(Observable observable) {
                    orientationChanged();
                }
            };
            orientationListeners.add(orientationListener);
            Stage.orientationProperty().addListener(orientationListener);
        }
    }

    /**
     * In left-hand mode each orientation change swaps the horizontal anchors of the four
     * containers again; in right-hand mode nothing happens.
     */
    protected void orientationChanged() {
        if (SlotGame.settings().isLeftHand()) {
            reverseAnchorsHor(betControls.getParent());
            reverseAnchorsHor(fsbControls.getParent());
            reverseAnchorsHor(autoplay.getParent());
            reverseAnchorsHor(view.buttonsContainer().getParent());
        }
    }

    /**
     * w copies ctrl's disabled state through a binding and is visible only while ctrl is visible
     * and the stage is portrait. Example: ctrl visible in landscape hides w; rotating to portrait
     * shows it.
     */
    protected void initPortraitElements(Widget w, Widget ctrl) {
        w.disabledProperty().bind(ctrl.disabledProperty());
        w.setManaged(true);
        InvalidationListener listener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                w.setVisible(ctrl.isVisible() && Stage.orientation().isPortrait());
            }
        };
        orientationListeners.add(listener);
        ctrl.visibleProperty().addListener(listener);
        Stage.orientationProperty().addListener(listener);
        // The listener only reacts to later changes, so it runs once here to set the initial
        // visibility.
        listener.invalidated(ctrl.visibleProperty());
    }

    /**
     * Falls back to the SlideIn sound when no TurboSwitch sound is loaded in Audio.
     */
    protected void playTurboSwitchSound() {
        if (Audio.getSound(SlotSound.TurboSwitch.getId()) != null) {
            SlotSound.TurboSwitch.play(Sound.IF_POOL_INACTIVE);
        } else {
            SlotSound.SlideIn.play(Sound.IF_POOL_INACTIVE);
        }
    }

    /**
     * The bounds listener is added only when the bottom container has a "_middle_container" child;
     * the cast requires bottomContainer to be a ParentWidget.
     */
    protected void customizeLayout() {
        if (view.bigWinCelebrationContainer() != null) {
            view.bigWinCelebrationContainer().bringToFront();
        }
        ParentWidget bottomContainer = (ParentWidget) view.bottomContainer();
        if (bottomContainer.lookup("_middle_container") != null) {
            InvalidationListener boundsListener = new InvalidationListener<Point2DProperty>() {
                @Override
                public void invalidated(Point2DProperty property) {
                    needUpdateLayout = true;
                }
            };
            boundsListeners.add(boundsListener);
            Stage.sizeProperty().addListener(boundsListener);
        }
    }

    /**
     * Each attached container is placed at the origin with its parent's width and the root height
     * minus the bottom panel. Example: root 1080 high, bottom panel 180, gives 900. Detached
     * containers are skipped. The reels panel is updated afterwards because it reads the laid-out
     * reel positions.
     */
    protected void updateGameContainer() {
        if (gameContainers == null || gameContainers.isEmpty()) {
            return;
        }
        for (ParentWidget gameContainer : gameContainers) {
            if (gameContainer.getParent() == null) {
                continue;
            }
            gameContainer.relocate(0, 0);
            float gcHeight = view.root().height() - bottomPanel.height();
            gameContainer.resize(gameContainer.getParent().width(), gcHeight);
            gameContainer.layout();
        }
        updateReelsPanel();
        linesController.layout();
        view.lineWin().requestLayout();
    }

    /**
     * The panel spans from the first reel's top-left corner to the last reel's bottom-right
     * corner, in the parent's coordinates. Example: first reel at (100, 50) and last reel ending
     * at (900, 650) give position (100, 50) and size (800, 600). It returns early if the panel is
     * detached or there are no reels.
     */
    protected void updateReelsPanel() {
        if (reelsPanel == null || reelsPanel.getParent() == null) {
            return;
        }
        List<AbstractReel> reels = view.reels();
        if (reels == null || reels.isEmpty()) {
            return;
        }
        ParentWidget parent = reelsPanel.getParent();
        IPoint2D pos = parent.sceneToLocal(reels.get(0).localToScene(Point2D.ZERO));
        AbstractReel lastReel = reels.get(reels.size() - 1);
        IPoint2D size = PointUtils.add(-pos.x(), -pos.y(), parent.sceneToLocal(
                lastReel.localToScene(lastReel.width(), lastReel.height())));
        reelsPanel.setPosition(pos);
        reelsPanel.setPrefSize(size);
        reelsPanel.resize(size.x(), size.y());
    }

    /**
     * Big win animations start repeating (-1) when the level rises to the configured big win level
     * or above, and stop and hide when it falls below it. In cumulative mode the interactions
     * panel's dim is cleared here too.
     */
    protected void winLevelChanged(int oldLevel, int newLevel) {
        int bigWinLevel = SlotGame.config().getAnimationsConfig().getBigWinLevel();
        if (oldLevel < bigWinLevel && newLevel >= bigWinLevel) {
            // Animate start
            startAnimations(view.bigWinAnimations(), -1);
        } else if (oldLevel >= bigWinLevel && newLevel < bigWinLevel) {
            // Animate stop
            if (winPanel.isCumulativeMode()) {
                // Clear the dimmed background of the interactions panel
                view.interactionsPanel().setBackground(null);
            }
            stopAnimations(view.bigWinAnimations());
        }
    }

    protected IMessageBox createMessageBox() {
        return new SlotMessageBox(view);
    }

    /**
     * The same reels type switch appears in createReelsController, so TV and CASCADE get matching
     * animator and controller types, and every other type gets the defaults.
     */
    protected SymbolAnimator createSymbolAnimator() {
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV: return new TVSymbolAnimator(view);
            case CASCADE: return new CascadeSymbolAnimator(view);
            default: return new SymbolAnimator(view);
        }
    }

    protected IReelsController createReelsController(SymbolAnimator symbolAnimator) {
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV: return new TVReelsController(view, symbolAnimator);
            case CASCADE: return new CascadeReelsController(view, symbolAnimator);
            default: return new ReelsController(view, symbolAnimator);
        }
    }

    protected SideButtonsController createSBController(LinesController linesController) {
        return new SideButtonsController(linesController, view.sideButtons());
    }

    /**
     * A configured symbol frame selects the image-based controller, which uses only the sprite
     * place, not the pay lines plane.
     */
    protected LinesController createLinesController() {
        if (SlotGame.config().getAnimationsConfig().getSymbolFrame() != null) {
            return new ImageLinesController(view.spritePlace());
        }
        return new LinesController(view.payLinesPlane(), view.spritePlace());
    }

    /**
     * Both receive this UI; init creates them before configure runs.
     */
    protected SlotMainSceneAnimator createSceneAnimator() {
        return new SlotMainSceneAnimator(this);
    }

    protected DemoNotification createDemoNotification() {
        return new DemoNotification(this);
    }

    /**
     * Picks one message by priority: the free spins bonus message first. While the reels spin,
     * autoplay shows until-feature or spins-left, then good luck if stopping is disabled,
     * otherwise touch to stop. When idle, a last spin with a win clears the message; otherwise
     * autoplay text or press spin.
     */
    public void updateMessage() {
        if (gameState.isFSBonus()) {
            getMessages().toggle(MessagePanel.Message.FSB);
        } else {
            if (reelsController.isReelsSpinning()) {
                if (gameState.isAutoPlay()) {
                    if (gameState.getAutoPlayMode().isUntilFeature()) {
                        getMessages().toggle(MessagePanel.Message.AUTO_SPINS_UNTIL_FEATURE);
                    } else {
                        getMessages().toggle(MessagePanel.Message.AUTO_SPINS_LEFT,
                                String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                    }
                } else if (GameContext.regulations().isSpinStopDisabled()) {
                    getMessages().toggle(MessagePanel.Message.GOOD_LUCK);
                } else {
                    getMessages().toggle(MessagePanel.Message.TOUCH_TO_STOP);
                }
            } else {
                // do not show anything if the last spin has a win
                if (spinResult != null && spinResult.getTotalWin() > 0) {
                    // The cast selects the String overload of toggle; a null message clears the
                    // panel.
                    getMessages().toggle((String) null);
                } else if (gameState.isAutoPlay()) {
                    if (gameState.getAutoPlayMode().isUntilFeature()) {
                        getMessages().toggle(MessagePanel.Message.AUTO_SPINS_UNTIL_FEATURE);
                    } else {
                        getMessages().toggle(MessagePanel.Message.AUTO_SPINS_LEFT,
                                String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                    }
                } else {
                    getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                }
            }
        }
    }

    /**
     * Only the regular and turbo states take the suffix. Example: turbo on with autoplay forbidden
     * gives "turbo_no_autoplay"; free spins give "free_spins" whatever those settings are.
     */
    public void updateSpinButton() {
        String stateName;
        if (gameState.isFSBonus()) {
            stateName = State.FSB;
        } else if (gameState.isFreeSpins()) {
            stateName = State.FREE_SPINS;
        } else {
            stateName = SlotGame.settings().isTurbo() ? State.TURBO : State.REGULAR;
            if (GameContext.regulations().isForbidAutoplayMode()) {
                stateName += "_no_autoplay";
            }
        }
        // The spin button must be a MultistatePanel that has a state for each name built above.
        MultistatePanel spinBtn = (MultistatePanel) buttons.getButton("spin");
        spinBtn.setState(stateName);
    }

    /**
     * Mirrors the controls and their containers; the anchor swaps undo themselves, so calling this
     * twice restores the original anchors.
     */
    public void reverse() {
        betControls.reverse();
        fsbControls.reverse();
        autoplay.reverse();
        autoplay.getSlider().reverse();
        view.buttonsContainer().reverse();

        reverseAnchorsHor(betControls.getParent());
        reverseAnchorsHor(fsbControls.getParent());
        reverseAnchorsHor(autoplay.getParent());
        reverseAnchorsHor(view.buttonsContainer().getParent());
    }

    /**
     * Passing null clears the foreground overlay on every reel; otherwise all reels get the same
     * background color.
     */
    public void setReelsOverlayColor(Integer rgb) {
        Background background = rgb == null ? null : new Background(rgb);
        for (AbstractReel reel : view.reels()) {
            reel.setForeground(background);
        }
    }

    /**
     * Swaps left and right anchors and flips CENTER_LEFT and CENTER_RIGHT; any other alignment is
     * kept as it is. A null widget is ignored.
     */
    public static void reverseAnchorsHor(Widget widget) {
        if (widget == null) {
            return;
        }
        UnitValue leftAnchor = AnchorLayout.getLeftAnchor(widget);
        AnchorLayout.setLeftAnchor(widget, AnchorLayout.getRightAnchor(widget));
        AnchorLayout.setRightAnchor(widget, leftAnchor);
        Pos pos = AnchorLayout.getAlignment(widget);
        if (pos == Pos.CENTER_LEFT) {
            pos = Pos.CENTER_RIGHT;
        } else if (pos == Pos.CENTER_RIGHT) {
            pos = Pos.CENTER_LEFT;
        }
        AnchorLayout.setAlignment(widget, pos);
    }

    /**
     * @param repeats -1 to repeat the animations,
     *                any other value to start them once
     */
    public static void startAnimations(List<? extends Widget> widgets, int repeats) {
        // A null list is ignored, and each widget is made visible before its animation starts.
        if (widgets != null) {
            for (Widget w : widgets) {
                w.setVisible(true);
                if (repeats == -1) {
                    w.repeatAnimation();
                } else {
                    w.startAnimation();
                }
            }
        }
    }

    /**
     * A null list is ignored; each widget is hidden, then its animation stopped.
     */
    public static void stopAnimations(List<? extends Widget> widgets) {
        if (widgets != null) {
            for (Widget w : widgets) {
                w.setVisible(false);
                w.stopAnimation();
            }
        }
    }

    /**
     * The flag is cleared before updating, so a size change raised during the update sets it again
     * for the next call.
     */
    public void layout() {
        if (needUpdateLayout) {
            needUpdateLayout = false;
            updateGameContainer();
        }
    }

    /**
     * Stops the demo notification and detaches the Events handlers and the left-hand, orientation,
     * bounds and turbo listeners. The turbo toggle is unbound under the same conditions that
     * configureOrientation used to bind it.
     */
    protected void reset() {
        demoNotification.stop();
        for (HandlerRegistration hReg : hRegs) {
            hReg.removeHandler();
        }
        hRegs.clear();

        SlotGame.settings().getLeftHandProperty().removeListener(leftHandListener);

        for (InvalidationListener orientationListener : orientationListeners) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        orientationListeners.clear();

        for (InvalidationListener boundsListener : boundsListeners) {
            Stage.sizeProperty().removeListener(boundsListener);
        }
        boundsListeners.clear();

        if (GameContext.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
            if (GameContext.config().isPortraitModeSupported()) {
                view.turboToggle().selectedProperty().unbindBidirectional(GameContext.settings().getTurboProperty());
            }
        }
    }


    public IBaseMainView getView() {
        return view;
    }

    public RoundButtons getButtons() {
        return buttons;
    }

    public BetControls getBetControls() {
        return betControls;
    }

    public FSBControls getFSBControls() {
        return fsbControls;
    }

    public AutoplayPanel getAutoplay() {
        return autoplay;
    }

    public ConfirmPopup getConfirmPopup() {
        return confirmPopup;
    }

    public TurboPopup getTurboPopup() {
        return turboPopup;
    }

    public BottomPanel getBottomPanel() {
        return bottomPanel;
    }

    public MessagePanel getMessages() {
        return messages;
    }

    public WinPanel getWinPanel() {
        return winPanel;
    }

    public IMessageBox getMessageBox() {
        return messageBox;
    }

    public LinesController getLinesController() {
        return linesController;
    }

    public SideButtonsController getSideButtons() {
        return sideButtons;
    }

    public SymbolAnimator getSymbolAnimator() {
        return symbolAnimator;
    }

    public IReelsController getReelsController() {
        return reelsController;
    }

    public SlotMainSceneAnimator getSceneAnimator() {
        return sceneAnimator;
    }

    public DemoNotification getDemoNotification() {
        return demoNotification;
    }

    /**
     * updateMessage reads this, so set it before calling updateMessage for a finished spin.
     */
    public void setSpinResult(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }

    public Pane getReelsPanel() {
        return reelsPanel;
    }

    /**
     * Adds an empty StackPanel to the interactions panel; updateReelsPanel later sets its position
     * and size over the reels.
     */
    protected Pane createReelsPanel() {
        Pane ip = view.interactionsPanel();
        Pane reelsPanel = new StackPanel();
        ip.addChildren(reelsPanel);
        return reelsPanel;
    }

    /**
     * State names for the spin button's MultistatePanel; updateSpinButton uses all of them except
     * AUTOPLAY.
     */
    public interface State {
        String REGULAR = "regular";
        String TURBO = "turbo";
        String FREE_SPINS = "free_spins";
        String FSB = "fsb";
        String AUTOPLAY = "autoplay";
    }

}
