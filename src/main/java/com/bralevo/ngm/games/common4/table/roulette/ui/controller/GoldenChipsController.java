/*
 * Connects the roulette golden-chip button, chips panel and popups to the platform messenger and
 * the game engine. Platform events (info, block, V2 and V3 updates) flow into the engine, and the
 * engine's available-chip map then drives the button amount, the panel contents and the tip popup.
 * Expand and collapse slides share the single `expandAnimation` field and one reused
 * `TweenAnchor`. Both are reconfigured on each run, and the button and panel stay disabled until a
 * slide ends. The constructor registers the update handlers before it requests chips, so the
 * platform's reply is always handled.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipConfig;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common4.table.roulette.platform.events.GoldenChipsBlockEvent;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IGoldenChipsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.BaseRouletteScene;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.Gc3InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IGoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGcTipPopup;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.utils.GoldenChipsConverter;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GoldenChipsController extends BaseController implements IGoldenChipsController, GoldenChipsButton.Listener {

    protected final RouletteEngine engine = RouletteGame.engine();
    protected final IPlatformMessenger cp = GameContext.cp();
    /**
     * One shared tween. `expandChipsPanel` and `collapseChipsPanel` each reset its constraint and
     * target before creating an animation from it.
     */
    protected final TweenAnchor tweenAnchor = (TweenAnchor) Resources.getAnimation("gc.slide");
    /**
     * Holds one constraint per orientation; `getConstraint` reads it unless the left-hand
     * landscape case applies.
     */
    protected final Orientable<TweenAnchor.Constraint> constraint = new Orientable<>(TweenAnchor.Constraint.LEFT,
            TweenAnchor.Constraint.BOTTOM);
    /**
     * Undoes the `CpMenuContext.showAndDisable()` that precedes each popup, so cancelling any
     * popup restores the menu.
     */
    protected final Handler<ActionEvent> cancelHandler = new Handler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
            CpMenuContext.showIfEnabled();
        }
    };

    protected final BaseRouletteScene<? extends BaseRouletteView> scene;
    protected final GameFlowConfig flowConfig;

    /**
     * Holds the running expand or collapse slide. It is null when idle and is stopped or replaced
     * by `switchGoldenChips` and `onOrientationChange`.
     */
    protected Animation expandAnimation;

    protected WebView webView;

    protected final GoldenChipsButton gcButton;
    protected final ConfirmPopup confirmPopup;
    protected final ConfirmPopup insufficientGcPopup;
    protected final ConfirmPopup noSuitableGcPopup;
    protected final ConfirmPopup onlyOneGcPopup;
    protected final IGoldenChipsPanel chipsPanel;
    protected final Widget tableWidget;
    protected final InfoPopup infoPopup;
    protected final RouletteGcTipPopup gcTipPopup;
    /**
     * Makes the tip popup appear at most once per controller. It starts as `TIP_SHOWN` when there
     * is no tip popup, so `showGcTip` never touches the null popup.
     */
    protected GcTipState gcTipState;

    public GoldenChipsController(BaseRouletteScene<? extends BaseRouletteView> scene) {
        this.scene = scene;
        flowConfig = RouletteGame.config().getGameFlowConfig();
        BaseRouletteView mainLayout = scene.view();
        webView = mainLayout.webView();
        gcButton = mainLayout.gcButton();
        // The button stays unmanaged until `updateAvailableGc` finds chips, and `showGcTip` checks
        // `isManaged()`, so no tip appears before the first non-empty update.
        gcButton.setManaged(false);
        gcButton.setListener(this);
        confirmPopup = mainLayout.gcConfirmPopup();
        insufficientGcPopup = mainLayout.gcInsufficientPopup();
        noSuitableGcPopup = mainLayout.noSuitableGcPopup();
        onlyOneGcPopup = mainLayout.onlyOneGcPopup();
        chipsPanel = (IGoldenChipsPanel) mainLayout.chipsPanel();
        tableWidget = (Widget) mainLayout.tableWidget();

        // Versions 3 and 2 get their own info popup plus the tip popup. Any other value gets the
        // plain info popup and no tip.
        int gcVersion = RouletteGame.config().getGameFlowConfig().getGcVersion();
        if (gcVersion == 3) {
            infoPopup = mainLayout.gcInfoPopupV3();
            gcTipPopup = mainLayout.gcTipPopup();
            gcTipState = GcTipState.TIP_NOT_SHOWN;
        } else if (gcVersion == 2) {
            infoPopup = mainLayout.gcInfoPopupV2();
            gcTipPopup = mainLayout.gcTipPopup();
            gcTipState = GcTipState.TIP_NOT_SHOWN;
        } else {
            infoPopup = mainLayout.gcInfoPopup();
            gcTipPopup = null;
            gcTipState = GcTipState.TIP_SHOWN;
        }

        RouletteGame.cpMenu().registerPopup(confirmPopup, insufficientGcPopup, noSuitableGcPopup,
                onlyOneGcPopup, gcTipPopup, infoPopup);

        // Starts in the toggle mode; `switchGcButtonState` may later swap this for the blocked
        // handler and back.
        gcButton.setOnClick(getGCButtonHandler());

        addRegistration(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                // The menu is disabled while the info flow is open. On mobile a confirm popup
                // comes first and its confirm opens the info popup. `cancelHandler` on either
                // popup re-enables the menu.
                CpMenuContext.showAndDisable();
                if (Device.getInfo().isMobile()) {
                    confirmPopup.show(null, new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            showInfoPopup(null, cancelHandler);
                        }
                    }, cancelHandler);
                } else {
                    showInfoPopup(null, cancelHandler);
                }
            }
        }));

        addRegistration(Events.addHandler(GoldenChipsBlockEvent.class, new Handler<GoldenChipsBlockEvent>() {
            @Override
            public void handle(GoldenChipsBlockEvent event) {
                // A true flag collapses the panel and then makes clicks report the forbidden
                // state; false restores the toggle.
                switchGcButtonState(event.isBlock());
            }
        }));

        // Handlers are added before the request so the platform's answer is not missed.
        addGoldenChipUpdateRegistration();
        requestGoldenChips();

        // Orientation changes and left-hand setting changes both abort any running slide and
        // re-anchor the panel.
        Stage.orientationProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable o) {
                onOrientationChange();
            }
        });

        RouletteGame.settings().getLeftHandProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty o) {
                onOrientationChange();
            }
        });
    }

    protected void requestGoldenChips() {
        cp.requestGoldenChipsUpdate();
    }

    /**
     * When blocking, the handler swap waits for the collapse to finish. If the panel is already
     * hidden, `collapseChipsPanel` runs the swap at once.
     */
    protected void switchGcButtonState(boolean isBlock) {
        if (isBlock) {
            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    gcButton.setOnClick(getGcErrorHandler());
                }
            });
        } else
            gcButton.setOnClick(getGCButtonHandler());
    }

    private Handler<ClickEvent> getGcErrorHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                scene.gcNeighborsForbidden();
            }
        };
    }

    protected Handler<ClickEvent> getGCButtonHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                switchGoldenChips();
            }
        };
    }

    protected void addGoldenChipUpdateRegistration() {
        addRegistration(Events.addHandler(GoldenChipsV3UpdateEvent.class, new Handler<GoldenChipsV3UpdateEvent>() {
            @Override
            public void handle(GoldenChipsV3UpdateEvent e) {
                Logger.info(e.toString());
                onGoldenChipsV3Update(e);
            }
        }));

        addRegistration(Events.addHandler(GoldenChipsV2UpdateEvent.class, new Handler<GoldenChipsV2UpdateEvent>() {
            @Override
            public void handle(GoldenChipsV2UpdateEvent e) {
                Logger.info(e.toString());
                onGoldenChipsV2Update(e);
            }
        }));
    }

    /**
     * The V2 path passes a null config to the engine, and the tip is offered only when the raw
     * chip list is non-null and non-empty.
     */
    protected void onGoldenChipsV2Update(GoldenChipsV2UpdateEvent event) {
        List<List<Long>> chips = event.getGoldenChips();

        engine.updateGcModel(GoldenChipsConverter.convertGoldenChipsData(event.getGoldenChips()), null);
        removePlacedGC();

        if (chips != null && !chips.isEmpty()) {
            showGcTip();
        }
    }

    protected void onGoldenChipsV3Update(GoldenChipsV3UpdateEvent event) {
        GoldenChipsList gcList = GoldenChipsConverter.convertGoldenChipsData(event.getGoldenChips());
        GoldenChipConfig config = GoldenChipsConverter.convertGoldenChipConfig(event);

        // The configuration reaches the info popup only when the constructor picked a
        // `Gc3InfoPopup`; other popups ignore it.
        if (infoPopup instanceof Gc3InfoPopup) {
            ((Gc3InfoPopup) infoPopup).setupGcConfiguration(config);
        }
        // The engine is updated before `removePlacedGC`, so the removal check runs against the new
        // chip set.
        engine.updateGcModel(gcList, config);
        removePlacedGC();

        if (!gcList.isEmpty()) {
            showGcTip();
        }
    }

    /**
     * Call after the GC updated.
     * Removes placed golden chips that are no longer available; if any were removed,
     * the bet is updated and the insufficient GC popup is shown.
     */
    @Override
    public void removePlacedGC() {
        boolean showPopup = engine.removeUnavailableGc();
        // Counts and panel are refreshed first, then the bet total is updated and the popup shown
        // only if the engine removed something.
        updateAvailableGc();
        if (showPopup) {
            scene.updateBet();
            showInsufficientGCPopup();
        }
    }

    public boolean shouldDeductFromWin() {
        return engine.shouldDeductFromWin();
    }

    protected void showInfoPopup(String message, Handler<ActionEvent> cancelHandler) {
        infoPopup.show(message, cancelHandler);
    }

    protected void showGcTip() {
        // The state is flipped before `show()`, so a second update cannot show the tip again even
        // if the popup is still open.
        if (Device.getInfo().isMobile() && gcTipState == GcTipState.TIP_NOT_SHOWN && gcButton.isManaged()) {
            gcTipState = GcTipState.TIP_SHOWN;
            gcTipPopup.show();
        }
    }

    protected void updateGcTipAmount(int amount) {
        // Null when the GC version is neither 2 nor 3.
        if (gcTipPopup != null) {
            gcTipPopup.setGcAmount(amount);
        }
    }

    protected void onOrientationChange() {
        // Chained follow-ups are cleared, the slide is stopped and the field is nulled, so a slide
        // anchored for the old orientation cannot finish. `updateButtonSize` then re-anchors the
        // panel.
        if (expandAnimation != null) {
            expandAnimation.then().clear();
            expandAnimation.stop();
            expandAnimation = null;
        }
        updateButtonSize();
    }

    @Override
    public void updateButtonSize() {
        // Highlight follows panel visibility, and the panel is re-anchored using the button size
        // along its axis and the button's anchor for the current stage orientation.
        gcButton.setHighlightVisible(chipsPanel.isGcVisible());
        chipsPanel.updateAnchor(getGcButtonSize(), gcButton.getAnchor(Stage.orientation()));
    }

    protected void switchGoldenChips() {
        // Button and panel are disabled until the slide's `onEnd` re-enables them, which blocks a
        // second tap mid-animation. The current visibility picks the direction.
        stopAnimation();
        gcButton.setDisabled(true);
        ((Widget) chipsPanel).setDisabled(true);
        if (chipsPanel.isGcVisible()) {
            collapseChipsPanel(null);
        } else {
            expandChipsPanel(null);
        }
    }

    protected void expandChipsPanel(final Runnable endAction) {
        final TweenAnchor.Constraint constrain = getConstraint(isLeftHand(), chipsPanel.getOrientation());
        final Widget cpWidget = ((Widget) chipsPanel);
        // Slides the panel to the button's pixel anchor under the chosen constraint while the
        // button highlight animates in. Only when this ends does the panel become visible and run
        // `endAction`.
        expandAnimation = new Animation.Group(
                tweenAnchor.setConstraint(constrain)
                        .setTo(TweenAnchor.getPxAnchor(gcButton, constrain))
                        .createAnimation(cpWidget),
                gcButton.highlightInAnimation()
        );
        expandAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                chipsPanel.setGcVisible(true, getGcButtonSize(), endAction);
                gcButton.setDisabled(false);
                cpWidget.setDisabled(false);
            }
        });
        expandAnimation.start();
    }

    protected TweenAnchor.Constraint getConstraint(boolean isLeftHand, Orientation orientation) {
        // For example, left-hand with landscape gives `RIGHT`. Left-hand with portrait, or
        // right-hand in either orientation, uses the orientation mapping.
        return isLeftHand && orientation.isLandscape() ? TweenAnchor.Constraint.RIGHT : constraint.get(orientation);
    }

    protected void collapseChipsPanel(final Runnable endAction) {
        // Already hidden: the end action still runs at once, so callers such as
        // `switchGcButtonState` and `updateAvailableGc` always get their continuation.
        if (!chipsPanel.isGcVisible()) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        // The panel hides its content first, and only in its callback is the slide back to the
        // panel's own anchor built and started.
        chipsPanel.setGcVisible(false, getGcButtonSize(), new Runnable() {
            @Override
            public void run() {
                final Widget cpWidget = ((Widget) chipsPanel);
                final TweenAnchor.Constraint constrain = getConstraint(isLeftHand(), chipsPanel.getOrientation());
                expandAnimation = new Animation.Group(
                        tweenAnchor
                                .setConstraint(constrain)
                                .setTo(TweenAnchor.getPxAnchor(cpWidget, chipsPanel.getAnchor(), constrain))
                                .createAnimation(cpWidget),
                        gcButton.highlightOutAnimation()
                );
                expandAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        gcButton.setDisabled(false);
                        cpWidget.setDisabled(false);
                    }
                });
                if (endAction != null) {
                    // With an end action, this handler is set on the same slide after the
                    // re-enabling one.
                    expandAnimation.setAnimationHandler(new AnimationHandler() {
                        @Override
                        public void onEnd() {
                            endAction.run();
                        }
                    });
                }
                expandAnimation.start();
            }
        });
    }

    protected boolean isLeftHand() {
        return RouletteGame.settings().isLeftHand();
    }


    protected float getGcButtonSize() {
        // The panel's axis picks the measure: a landscape panel uses the button width, otherwise
        // the height.
        return chipsPanel.getOrientation().isLandscape() ? gcButton.width() : gcButton.height();
    }

    /**
     * Unlike `onOrientationChange`, chained follow-ups are left in place; only the slide is
     * stopped and forgotten.
     */
    protected void stopAnimation() {
        if (expandAnimation != null) {
            expandAnimation.stop();
            expandAnimation = null;
        }
    }

    @Override
    public void updateAvailableGc() {
        Map<Long, Integer> availableGcMap = engine.getAvailableGcMap();
        // For example, counts 2 and 1 give a total of 3; an empty map gives 0.
        int totalAmount = getTotalAmount(availableGcMap.values());

        if (availableGcMap.isEmpty()) {
            gcButton.setAmount(totalAmount);
            // With no chips left, the table stays disabled during the collapse, and
            // `onGcCollapsed` re-enables it after hiding the button.
            tableWidget.setDisabled(true);
            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    onGcCollapsed();
                }
            });
        } else {
            updateGcTipAmount(totalAmount);
            gcButton.setAmount(totalAmount);
            gcButton.setVisible(true);
            // Managing the button here is what later allows `showGcTip` to show the tip.
            gcButton.setManaged(true);

            RouletteAnimator animator = scene.sceneAnimator();
            if (animator != null && animator.isWheelFullScreen()) {
                // While the wheel is full screen the button is kept transparent rather than
                // hidden, so it keeps its layout.
                gcButton.setOpacity(0);
            }
            chipsPanel.updateGc(availableGcMap);
        }
    }

    protected void onGcCollapsed() {
        // The map is read again because chips may have changed while the collapse was running.
        Map<Long, Integer> availableGcMap = engine.getAvailableGcMap();
        chipsPanel.updateGc(availableGcMap);
        if (availableGcMap.isEmpty()) {
            gcButton.setVisible(false);
            gcButton.setManaged(false);
        } else {
            gcButton.setVisible(true);
            gcButton.setManaged(true);
            gcButton.setDisabled(false);

            if (scene.sceneAnimator() != null && scene.sceneAnimator().isWheelFullScreen()) {
                // Opacity is set both ways here because this path also runs after the wheel leaves
                // full screen.
                gcButton.setOpacity(0);
            } else {
                gcButton.setOpacity(1);
            }
        }
        tableWidget.setDisabled(false);
    }

    protected int getTotalAmount(Collection<Integer> amounts) {
        // Sums in int; an empty collection yields 0.
        int totalAmount = 0;
        for (Integer value : amounts) {
            totalAmount += value;
        }
        return totalAmount;
    }

    @Override
    public void onChipPlaced(ChipData chip) {
        // Only golden chips matter. The panel drops one chip of that value, then the counts are
        // re-read from the engine.
        if (chip.isGolden()) {
            chipsPanel.removeOneGc(chip.getValue());
            updateAvailableGc();
        }
    }

    @Override
    public void showNoSuitableGcPopup(final Runnable yesAction) {
        CpMenuContext.showAndDisable();
        // The menu stays disabled while the popup is open. Yes restores the menu before running
        // the action; cancel only restores it.
        noSuitableGcPopup.show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                CpMenuContext.showIfEnabled();
                yesAction.run();
            }
        }, cancelHandler);
    }

    @Override
    public void showConfirmPopup(String message, final Runnable confirmAction) {
        CpMenuContext.showAndDisable();
        // Shows the caller's message in the same popup instance that `showNoSuitableGcPopup` uses,
        // with the same menu handling.
        noSuitableGcPopup.show(message, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                CpMenuContext.showIfEnabled();
                confirmAction.run();
            }
        }, cancelHandler);
    }

    public void showOnlyOneGcPopup(final Runnable yesAction) {
        CpMenuContext.showAndDisable();
        onlyOneGcPopup.show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                CpMenuContext.showIfEnabled();
                yesAction.run();
            }
        }, cancelHandler);
    }


    public void showInsufficientGCPopup() {
        // The menu is disabled only when the web view is hidden. Both popup buttons use
        // `cancelHandler`, so either one restores the menu.
        if (!webView.isVisible()) {
            CpMenuContext.showAndDisable();
        }
        insufficientGcPopup.show("insufficient_gc", cancelHandler, cancelHandler);
    }

    /**
     * Tracks whether the one-time mobile tip has been used; see `showGcTip`.
     */
    protected enum GcTipState {
        TIP_SHOWN,
        TIP_NOT_SHOWN
    }

}
