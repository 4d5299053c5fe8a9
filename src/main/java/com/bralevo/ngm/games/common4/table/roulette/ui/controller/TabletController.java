/*
 * Coordinates the tablet layout's switching between a zoomed wheel view and a table view across a
 * round, through the TabletAnimator, and enables or disables the limits panel and the CP menu as
 * it goes. A manual deal zooms to the wheel, and the ball sound starts when that zoom ends. A
 * finished regular deal animates its result, then zooms back to the table before controls come
 * back. Autoplay skips that zoom back and restores controls only when no spins are left.
 * onRoundFailure sets a flag that the next deal call reads once.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.TabletAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits.ILimitsPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.utils.concurrent.Handler;

public class TabletController extends DeviceController {

    /**
     * Field initializers run right after the superclass constructor returns, so this reads the
     * view that the superclass has already set.
     */
    protected final IWheelWidget wheelWidget = view.wheelWidget();

    /**
     * Passed to every zoomWheel call so the ball circle sound starts only once the wheel zoom has
     * ended; onRoundFailure stops it.
     */
    protected final Runnable zoomEndAction = new Runnable() {
        @Override
        public void run() {
            wheelWidget.playBallCircleSound();
        }
    };

    protected final TabletAnimator sceneAnimator;
    protected final IUserNotifier userNotifier;
    protected ILimitsPanelController limitsPanelController;
    /**
     * Set by onRoundFailure and cleared by every deal call, so only the first deal after a failure
     * keeps the CP menu from being hidden.
     */
    protected boolean roundFailure;

    public TabletController(RouletteScene<? extends RouletteView> scene,
                            ITableController tableController,
                            IButtonsController buttonsController,
                            TabletAnimator sceneAnimator,
                            IUserNotifier userNotifier,
                            ILimitsPanelController limitsPanelController) {
        super(scene, tableController, buttonsController);
        this.sceneAnimator = sceneAnimator;
        this.userNotifier = userNotifier;
        this.limitsPanelController = limitsPanelController;
        // Runs after all fields are assigned because the click handler uses the animator and
        // notifier; an override in a subclass still runs before that subclass's own field
        // initializers.
        init();
    }

    protected void init() {
        addRegistration(view.tableSwitchButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Table switching is ignored during a deal or autoplay.
                if (!RouletteGame.state().getDealState().isDealing() && !RouletteGame.state().isAutoplay()) {
                    switchTable();
                }
            }
        }));
        view.disableWheelItem().bindProperty(settings.getDisableWheelAutoZoomProperty());
    }

    protected void switchTable() {
        // When switching is forbidden, the user gets a notice instead and nothing moves.
        if (isSwitchTableForbidden()) {
            userNotifier.neighborsGc();
        } else {
            // Visibility is read before switchTable flips it, so golden chips are hidden when
            // leaving a visible table.
            hideGoldenChips(sceneAnimator.isTableVisible());
            sceneAnimator.switchTable();
            userNotifier.clicked();
        }
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return sceneAnimator;
    }

    @Override
    public void onShow() {
        sceneAnimator.update();
    }

    /*
     * Events
     */

    @Override
    public void startDeal(boolean manual) {
        // Non-manual deals leave the UI untouched here.
        if (manual) {
            limitsPanelController.setDisabled(true);
            sceneAnimator.zoomWheel(zoomEndAction);
            tableController.update();
            tableController.clearDealResult();
            // showTable gets no callback; it is skipped when the user has turned off wheel auto
            // zoom.
            if (!sceneAnimator.isTableVisible() && !settings.isDisableWheelAutoZoom()) {
                sceneAnimator.showTable(null);
            }
        }
    }

    @Override
    public void deal(boolean manual) {
        if (manual && !roundFailure) {
            CpMenuContext.hideAndDisable();
        }
        roundFailure = false;
    }

    @Override
    public void onDealFinished(DealResult result) {
        super.onDealFinished(result);
        // Under autoplay the result animation has no follow-up and buttons update at once; the
        // cast relies on an autoplay state always carrying an AutoplayGameMode.
        if (state.isAutoplay()) {
            tableController.animateDealResult(null);
            updateButtons();

            // Only after the last spin, when spins left is 0, are the CP menu and limits panel
            // given back.
            if (((AutoplayGameMode) state.getGameMode()).getSpinsLeft() == 0) {
                CpMenuContext.showIfEnabled();
                limitsPanelController.setDisabled(false);
            }

        } else if (state.isRegular()) {
            // The callbacks are nested so controls return only after both the result animation and
            // the table zoom have finished.
            tableController.animateDealResult(new Runnable() {
                @Override
                public void run() {
                    sceneAnimator.zoomTable(new Runnable() {
                        @Override
                        public void run() {
                            CpMenuContext.showIfEnabled();
                            updateButtons();
                            limitsPanelController.setDisabled(false);
                            hideGoldenChips(isGcForbiddenScene());
                        }
                    });
                }
            });

        }
    }

    protected void updateButtons() {
        buttonsController.update();
    }

    /*
     * Autoplay
     */

    @Override
    public void beforeAutoplay() {
        sceneAnimator.zoomWheel(zoomEndAction);
    }

    @Override
    public void onAutoplayFinished() {
        sceneAnimator.zoomTable();
    }

    @Override
    public void stopAutoplay() {
        // If a deal is still running, the table zoom is left out here and only the limits panel is
        // re-enabled.
        super.stopAutoplay();
        if (!state.getDealState().isDealing()) {
            sceneAnimator.zoomTable();
        }
        limitsPanelController.setDisabled(false);
    }

    /*
     * Others events & actions
     */

    @Override
    public void onRoundFailure(Throwable error, Runnable callback) {
        // Animations are stopped first so the table zoom starts from a still scene; the caller's
        // callback runs when that zoom completes.
        sceneAnimator.stopAllAnimations();
        tableController.setChipsVisible(true);
        limitsPanelController.setDisabled(false);
        wheelWidget.stopBallCircleSound();
        sceneAnimator.zoomTable(callback);
        roundFailure = true;
    }

    @Override
    public void dealOnRebet() {
        CpMenuContext.hideAndDisable();
        // When the table is hidden, it is made non-interactive and cleared, and the deal waits for
        // the show animation; in both branches disableTable comes before delayedDeal.
        if (!sceneAnimator.isTableVisible()) {
            tableController.setTablesInteractive(false);
            tableController.clearDealResult();
            sceneAnimator.showTable(new Runnable() {
                @Override
                public void run() {
                    sceneAnimator.disableTable();
                    scene.delayedDeal();
                }
            });
        } else {
            sceneAnimator.disableTable();
            scene.delayedDeal();
        }
    }

    @Override
    public void dealOnDouble() {
        // The table is disabled before the superclass starts the doubled deal.
        sceneAnimator.disableTable();
        super.dealOnDouble();
    }
}
