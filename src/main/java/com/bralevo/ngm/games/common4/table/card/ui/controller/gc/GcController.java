/*
 * Drives the golden-chip controls of the card table view. During init it looks up popups, the
 * golden chips button and the chip containers from the view, subscribes to the platform update
 * event for the configured golden chips version, and sends a first update request. Each update
 * feeds GoldenChipModel, and updateAvailableGc pushes the model's per-value counts to the button,
 * the deduction tip and the chips panel, moving the chip container between its golden and regular
 * parents. Clicking the button slides the panel to or from the button's anchor, and orientation or
 * left-hand changes stop that slide and re-anchor. destroy detaches the stage and settings
 * listeners.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.action.ActionController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjGcTipPopup;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipConfig;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.Gc3InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IGoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.utils.GoldenChipsConverter;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GcController extends BaseDynamicController implements IGcController, GoldenChipsButton.Listener {

    /**
     * Model, state and rules are fetched from BjGame when the controller is constructed, so
     * BjGame's engine, state and config must already exist then; gcModel is written by incoming
     * updates and read by updateAvailableGc.
     */
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final GoldenChipModel gcModel = engineModel.getGcModel();
    protected final BjGameState gameState = BjGame.state();
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    /**
     * One shared tween resource is used by both expand and collapse, and each use resets its
     * constraint and target before creating an animation, so two slides should not be built at
     * once, which stopAnimation helps ensure.
     */
    protected final TweenAnchor tweenAnchor = (TweenAnchor) Resources.getAnimation("gc.slide");
    /**
     * Edge constraint picked per panel orientation by getConstraint, which may replace it with
     * RIGHT for left-hand landscape play.
     */
    protected final Orientable<TweenAnchor.Constraint> constraint = new Orientable<>(TweenAnchor.Constraint.LEFT, TweenAnchor.Constraint.BOTTOM);

    protected final IPlatformMessenger cp = GameContext.cp();

    /**
     * Built once at construction through the overridable factory; popups use it as their cancel
     * action to re-show the platform menu if it is enabled.
     */
    protected final Handler<ActionEvent> cancelHandler = createCancelHandler();
    /**
     * Tracks whether the mobile deduction tip has been displayed, so showGcDeductionTip shows it
     * once until setChipsVisible(false) resets it.
     */
    protected GcTipState gcTipState = GcTipState.TIP_NOT_SHOWN;

    protected ActionController actionController;

    protected BjGcTipPopup deductionTipPopup;

    protected InfoPopup infoPopup;
    protected ConfirmPopup confirmPopup;
    protected ConfirmPopup goldenChipsPopup;
    protected ConfirmPopup insufficientGcPopup;

    protected IGoldenChipsPanel chipsPanel;
    protected GoldenChipsButton gcButton;

    protected Pane chipsContainer;
    protected Pane chipsContainerGolden;
    protected Pane chipsContainerRegular;

    protected WebView webView;

    /**
     * Holds whichever expand or collapse animation is running, or null; stopAnimation uses it to
     * cancel a slide before another starts.
     */
    protected Animation expandAnimation;

    /**
     * Kept as fields so removeListeners can detach the exact instances that addListeners added.
     */
    protected InvalidationListener orientationListener;
    protected InvalidationListener<BooleanProperty> settingsListener;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // Only when isGcVersionHigherThen(1) holds does the tip start unshown; otherwise it is
        // marked shown, so showGcDeductionTip skips it from the start.
        gcTipState = rulesConfig.isGcVersionHigherThen(1) ? GcTipState.TIP_NOT_SHOWN : GcTipState.TIP_SHOWN;

        deductionTipPopup = view.gcDeductionTipPopup();

        actionController = (ActionController) controllerFactory.get("action");
        infoPopup = getInfoPopup(view, rulesConfig.getGoldenChipsVersion());
        goldenChipsPopup = view.goldenChipsPopup();
        insufficientGcPopup = view.gcInsufficientPopup();
        chipsPanel = (IGoldenChipsPanel) view.chipsPanel();

        confirmPopup = view.confirmPopup();

        chipsContainerGolden = view.chipsContainerGolden();
        chipsContainerRegular = view.chipsContainerRegular();
        chipsContainer = view.chipsContainer();
        gcButton = view.gcButton();
        // The controller registers itself as the button's listener, separately from the click
        // handler added in addHandlers.
        gcButton.setListener(this);

        webView = view.webView();
        // Handlers are added only after every widget is looked up, because they use gcButton and
        // the popups; addHandlers also sends the first golden chips request.
        addHandlers();
        // Registers the four popups with the platform menu context.
        BjGame.cpMenu().registerPopup(
                infoPopup, goldenChipsPopup, insufficientGcPopup, confirmPopup
        );
    }

    protected Handler<ActionEvent> createCancelHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                CpMenuContext.showIfEnabled();
            }
        };
    }

    /**
     * Picks the info popup by golden chips version: 3 and any unrecognised version get the V3
     * popup, 2 the deduction popup and 1 the original popup. updateGcInfoPopup casts this popup to
     * Gc3InfoPopup only when the version is 3.
     */
    protected InfoPopup getInfoPopup(BjView view, int version) {
        if (version == 3) {
            return view.gcInfoPopupV3();
        } else if (version == 2) {
            return view.gcDeductionInfoPopup();
        } else if (version == 1) {
            return view.gcInfoPopup();
        } else {
            return view.gcInfoPopupV3();
        }
    }

    protected void addHandlers() {
        addRegistration(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                // On mobile the golden chips popup opens first and its confirm action opens the
                // info popup; elsewhere the info popup opens directly. Both routes cancel through
                // cancelHandler.
                if (Device.getInfo().isMobile()) {
                    goldenChipsPopup.show(null,
                            new Handler<ActionEvent>() {
                                @Override
                                public void handle(ActionEvent actionEvent) {
                                    infoPopup.show(null, cancelHandler);
                                }
                            },
                            cancelHandler);
                } else {
                    infoPopup.show(null, cancelHandler);
                }
                // The menu is shown and disabled on a later run, after the popup show calls above
                // have returned.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        CpMenuContext.showAndDisable();
                    }
                });
            }
        }));
        // The update handler is registered before requestGoldenChips below, so it is already in
        // place when the request goes out.
        addGoldenChipUpdateRegistration();
        addRegistration(gcButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                switchGoldenChips();
            }
        }));
        requestGoldenChips();
        // Listeners are created just before being added; removeListeners checks them for null in
        // case destroy runs before this point.
        createListeners();
        addListeners();
    }

    protected void createListeners() {
        orientationListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        };
        settingsListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty value) {
                onOrientationChange();
            }
        };
    }

    protected void addListeners() {
        Stage.orientationProperty().addListener(orientationListener);
        // Left-hand mode changes the slide constraint in landscape, so toggling it is handled like
        // an orientation change.
        BjGame.settings().addItemListener("left_hand", settingsListener);
    }

    protected int getSelectedCoinIndex() {
        // Chooses between the offline and online selected index in the rules config by the user's
        // offline mode.
        return GameContext.user().isOfflineMode() ? rulesConfig.getOfflineSelectedIndex() : rulesConfig.getOnlineSelectedIndex();
    }

    protected void addGoldenChipUpdateRegistration() {
        // Only versions 3 and 2 have update events; any other version logs a warning and the
        // controller then receives no golden chip updates.
        int gcVersion = rulesConfig.getGoldenChipsVersion();
        if (gcVersion == 3) {
            addRegistration(Events.addHandler(GoldenChipsV3UpdateEvent.class, new Handler<GoldenChipsV3UpdateEvent>() {
                @Override
                public void handle(GoldenChipsV3UpdateEvent event) {
                    GoldenChipsList goldenChipsList = GoldenChipsConverter.convertGoldenChipsData(event.getGoldenChips());
                    // Version 3 events carry a configuration besides the chip list; version 2
                    // passes null, so onGoldenChipUpdate leaves the model's configuration and the
                    // info popup untouched.
                    GoldenChipConfig goldenChipConfig = GoldenChipsConverter.convertGoldenChipConfig(event);
                    onGoldenChipUpdate(goldenChipsList, goldenChipConfig);
                }
            }));
        } else if (gcVersion == 2) {
            addRegistration(Events.addHandler(GoldenChipsV2UpdateEvent.class, new Handler<GoldenChipsV2UpdateEvent>() {
                @Override
                public void handle(GoldenChipsV2UpdateEvent event) {
                    GoldenChipsList goldenChipsList = GoldenChipsConverter.convertGoldenChipsData(event.getGoldenChips());
                    onGoldenChipUpdate(goldenChipsList, null);
                }
            }));
        } else {
            Logger.getLogger(getClass()).warn("Cannot get GC update notifications: unsupported GC version " + gcVersion);
        }
    }

    protected void requestGoldenChips() {
        cp.requestGoldenChipsUpdate();
    }

    /**
     * Applies an incoming chip list. The model is told whether a round is in progress, and outside
     * a round placed golden chips that are no longer available are removed from the bets at once.
     * A non-empty list also refreshes the V3 info popup and may show the deduction tip; an empty
     * list skips both.
     */
    protected void onGoldenChipUpdate(List<GoldenChipBonusData> chips, GoldenChipConfig goldenConfig) {
        if (goldenConfig != null) {
            gcModel.setConfiguration(goldenConfig);
        }
        boolean isPlayingRound = BjGame.state().isPlayingRound();
        gcModel.updateGcBonusData(chips, isPlayingRound);
        if (!isPlayingRound) {
            removePlacedGC();
        }
        if (!chips.isEmpty()) {
            updateGcInfoPopup(goldenConfig);
            showGcDeductionTip();
        }
    }

    protected void updateGcInfoPopup(GoldenChipConfig goldenConfig) {
        if (goldenConfig != null) {
            if (rulesConfig.getGoldenChipsVersion() == 3) {
                ((Gc3InfoPopup) infoPopup).setupGcConfiguration(goldenConfig);
            }
        }
    }

    /**
     * All six conditions must hold: mobile device, tip not yet shown, chips container and golden
     * chips button both visible, and a game that is neither restored nor in a round. The state is
     * set to shown before the popup opens, so later updates do not reopen it.
     */
    protected void showGcDeductionTip() {
        if (Device.getInfo().isMobile()
                && gcTipState == GcTipState.TIP_NOT_SHOWN
                && chipsContainer.isVisible()
                && gcButton.isVisible()
                && !gameState.isRestored()
                && !gameState.isPlayingRound()) {
            gcTipState = GcTipState.TIP_SHOWN;
            deductionTipPopup.show();
        }
    }

    /**
     * Showing the chips retries the deduction tip; hiding them while the tip is up closes it and
     * resets the state, so the tip can appear again the next time the chips become visible.
     */
    @Override
    public void setChipsVisible(boolean visible) {
        chipsContainer.setVisible(visible);
        if (visible) {
            showGcDeductionTip();
        } else if (deductionTipPopup.isVisible()) {
            gcTipState = GcTipState.TIP_NOT_SHOWN;
            deductionTipPopup.hide();
        }
    }

    /**
     * A running slide is stopped first so it does not keep going after the layout changes, then
     * the panel is re-anchored to the button.
     */
    protected void onOrientationChange() {
        stopAnimation();
        updateButtonSize();
    }

    /**
     * Syncs the button highlight with whether the panel is open, then re-anchors the panel using
     * the button's extent along the panel direction and the button's anchor for the stage
     * orientation.
     */
    @Override
    public void updateButtonSize() {
        gcButton.setHighlightVisible(chipsPanel.isGcVisible());
        chipsPanel.updateAnchor(getGcButtonSize(), gcButton.getAnchor(Stage.orientation()));
    }

    /**
     * Toggles the panel. The button stays disabled until the started animation's end handler
     * re-enables it, which blocks a second toggle while a slide runs.
     */
    protected void switchGoldenChips() {
        stopAnimation();
        gcButton.setDisabled(true);

        if (chipsPanel.isGcVisible()) {
            collapseChipsPanel(null);
        } else {
            expandChipsPanel();
        }
    }

    /**
     * Opens the panel: the panel tweens to the button's pixel anchor along the current constraint
     * while the button highlight animates in; only when the group ends is the panel marked visible
     * and the button re-enabled.
     */
    protected void expandChipsPanel() {
        TweenAnchor.Constraint constraint = getConstraint();
        expandAnimation = new Animation.Group(
                tweenAnchor
                        .setConstraint(constraint)
                        .setTo(TweenAnchor.getPxAnchor(gcButton, constraint))
                        .createAnimation((Widget) chipsPanel),
                gcButton.highlightInAnimation()
        );
        expandAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                chipsPanel.setGcVisible(true, getGcButtonSize(), null);
                gcButton.setDisabled(false);
            }
        });
        expandAnimation.start();
    }

    /**
     * Closes the panel in two stages: setGcVisible(false) is called first, and its callback then
     * builds the slide from the panel's own anchor while the highlight animates out. endAction may
     * be null and runs after the button is re-enabled, so it sees the panel fully collapsed.
     */
    protected void collapseChipsPanel(final Runnable endAction) {
        chipsPanel.setGcVisible(false, getGcButtonSize(), new Runnable() {
            @Override
            public void run() {
                TweenAnchor.Constraint constraint = getConstraint();
                expandAnimation = new Animation.Group(
                        tweenAnchor
                                .setConstraint(constraint)
                                .setTo(TweenAnchor.getPxAnchor((Widget) chipsPanel, chipsPanel.getAnchor(), constraint))
                                .createAnimation((Widget) chipsPanel),
                        gcButton.highlightOutAnimation()
                );
                expandAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        gcButton.setDisabled(false);
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                });
                expandAnimation.start();
            }
        });
    }

    /**
     * Example: with the panel in landscape and left_hand set, the result is RIGHT whatever the
     * orientable constraint holds; in portrait the setting has no effect.
     */
    protected TweenAnchor.Constraint getConstraint() {
        TweenAnchor.Constraint result = this.constraint.get(chipsPanel.getOrientation());
        boolean isLeftHand = BjGame.settings().getItemValue("left_hand");
        if (isLeftHand && chipsPanel.getOrientation().isLandscape()) {
            result = TweenAnchor.Constraint.RIGHT;
        }
        return result;
    }

    /**
     * Button extent along the panel's direction: width in landscape, height otherwise.
     */
    protected float getGcButtonSize() {
        return chipsPanel.getOrientation().isLandscape() ? gcButton.width() : gcButton.height();
    }

    /**
     * Returns early when nothing runs. The then() list is cleared before stopping, and the field
     * is nulled so a repeat call returns early too.
     */
    protected void stopAnimation() {
        if (expandAnimation == null) {
            return;
        }
        expandAnimation.then().clear();
        expandAnimation.stop();
        expandAnimation = null;
    }

    /**
     * Example: counts {100: 2, 500: 3} total 5, shown on the button and the tip, and the container
     * moves under the golden parent. With no chips the button shows 0 and the panel collapses
     * first; the model is read again once the collapse ends, since it can change meanwhile, and
     * only then is the container switched, which hides the button if the total is still 0.
     */
    @Override
    public void updateAvailableGc() {
        Map<Long, Integer> availableValueAmounts = gcModel.getAvailableValueAmounts();
        if (!availableValueAmounts.isEmpty()) {
            int totalCount = getTotalCount(availableValueAmounts.values());
            gcButton.setAmount(totalCount);
            deductionTipPopup.setGcAmount(totalCount);
            switchChipsContainer(totalCount);
            chipsPanel.updateGc(availableValueAmounts);
        } else {
            gcButton.setAmount(0);
            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    Map<Long, Integer> availableValueAmounts = gcModel.getAvailableValueAmounts();
                    chipsPanel.updateGc(availableValueAmounts);
                    switchChipsContainer(getTotalCount(availableValueAmounts.values()));
                }
            });
        }
    }

    /**
     * The button is visible exactly when count is above zero. The early return skips re-parenting
     * when visibility already matches; otherwise chipsContainer is detached and added to the
     * golden parent when shown or the regular parent when hidden.
     */
    protected void switchChipsContainer(int count) {
        boolean visible = count > 0;
        if (gcButton.isVisible() == visible) {
            return;
        }
        gcButton.setVisible(visible);
        if (visible) {
            gcButton.setAmount(count);
        }
        chipsContainer.removeFromParent();
        (visible ? chipsContainerGolden : chipsContainerRegular).addChildren(chipsContainer);
    }

    /**
     * Sums the counts as an int; an empty collection gives 0.
     */
    protected int getTotalCount(Collection<Integer> amounts) {
        int result = 0;
        for (Integer amount : amounts) {
            result += amount;
        }
        return result;
    }

    /**
     * Regular chips are ignored; a golden chip removes one chip of its value from the panel before
     * the counts are refreshed from the model.
     */
    @Override
    public void onChipPlaced(ChipData chipData) {
        if (chipData.isGolden()) {
            chipsPanel.removeOneGc(chipData.getValue());
            updateAvailableGc();
        }
    }

    @Override
    public void removePlacedGC() {
        // The engine drops placed golden chips that are no longer available and returns the bet
        // places it changed; counts are refreshed whether or not any changed.
        final List changedBetPlaces = engineModel.removePlacedUnavailableGc();
        updateAvailableGc();
        if (!changedBetPlaces.isEmpty()) {
            // The same handler serves both popup buttons: it resets the changed bets and then runs
            // the cancel handler.
            Handler<ActionEvent> popupHandler = new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    actionController.resetBets(changedBetPlaces);
                    // cancelHandler comes from the overridable createCancelHandler, so it is
                    // checked for null.
                    if (cancelHandler != null) {
                        cancelHandler.handle(event);
                    }
                }
            };
            showInsufficientGCPopup(popupHandler, popupHandler);
        }
    }

    @Override
    @Deprecated
    public void showNoSuitableGcPopup(Runnable runnable) {
        showConfirmPopup("no_suitable_gc", runnable);
    }

    /**
     * The menu stays disabled while the popup is up; confirming re-shows it if enabled before
     * running confirmAction, which may be null, and cancelling goes through cancelHandler.
     */
    @Override
    public void showConfirmPopup(String key, final Runnable confirmAction) {
        CpMenuContext.showAndDisable();
        confirmPopup.show(
                key,
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        CpMenuContext.showIfEnabled();
                        if (confirmAction != null) {
                            confirmAction.run();
                        }
                    }
                },
                cancelHandler
        );
    }

    /**
     * Stage and settings listeners are detached before the base class tears down.
     */
    @Override
    public void destroy() {
        removeListeners();
        super.destroy();
    }

    /**
     * Each step is guarded, since destroy may run before the listeners exist or when settings or
     * the left_hand property are missing.
     */
    protected void removeListeners() {
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        if (BjGame.settings() != null) {
            BooleanProperty property = BjGame.settings().getProperty("left_hand");
            if (property != null) {
                if (settingsListener != null) {
                    property.removeListener(settingsListener);
                }
            }
        }
    }



    /**
     * Uses the cancel handler for both popup buttons.
     */
    public void showInsufficientGCPopup() {
        showInsufficientGCPopup(cancelHandler, cancelHandler);
    }

    /**
     * The menu is disabled only while the web view is hidden; the popup opens under the
     * insufficient_gc key.
     */
    public void showInsufficientGCPopup(Handler<ActionEvent> primaryHandler, Handler<ActionEvent> secondaryHandler) {
        if (!webView.isVisible()) {
            CpMenuContext.disable();
        }
        insufficientGcPopup.show("insufficient_gc", primaryHandler, secondaryHandler);
    }

    protected enum GcTipState { TIP_SHOWN, TIP_NOT_SHOWN }
}
