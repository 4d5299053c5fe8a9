/*
 * Drives screen navigation for the phone layout through a PhoneAnimator. The nav buttons and
 * swipes move to the left or right screen. A deal or autoplay slides to the "wheel" screen, and
 * failures, small-table clicks and auto-return go back to "table". While a deal or autoplay runs,
 * disableScreenNavigation(true) locks the right nav button, swiping and table input.
 * prepareNextRound (regular mode only), stopAutoplay, onAutoplayFinished and onRoundFailure unlock
 * them again. One Timer.Handle holds the pending auto-return to the table, and cancelTimer clears
 * it.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.PhoneAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.SmallTable;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class PhoneController extends DeviceController {

    protected Timer.Handle timerHandle;
    /**
     * A field initialiser runs after the superclass constructor, so the inherited view is already
     * set when wheelWidget() is called.
     */
    protected final IWheelWidget wheelWidget = view.wheelWidget();

    protected final PhoneAnimator sceneAnimator;
    protected final int returnToTableDelay;
    protected final INavigationButton rightNavButton;
    /**
     * Passed as the onEnd action when sliding to the wheel in startDeal and beforeAutoplay, so the
     * ball sound starts once the slide completes.
     */
    protected final Runnable slideEndAction = new Runnable() {
        @Override
        public void run() {
            wheelWidget.playBallCircleSound();
        }
    };

    public PhoneController(RouletteScene<? extends RouletteView> scene,
                           ITableController tableController,
                           IButtonsController buttonsController, PhoneAnimator sceneAnimator) {
        super(scene, tableController, buttonsController);

        this.sceneAnimator = sceneAnimator;
        returnToTableDelay = config.getGameFlowConfig().getReturnToTableDelay();
        rightNavButton = view.rightNavButton();

        // Wires the nav and propagation clicks, swipes and the optional small table, then binds
        // the auto-return menu item to the matching setting.
        addHandlers();
        initSwipePanel(scene);
        initSmallTable(view.smallTable(), tableController);
        view.autoReturnItem().bindProperty(settings.getAutoReturnToTableProperty());
    }

    protected void addHandlers() {
        addRegistration(((Widget) view.leftNavButton()).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                showLeftScreen();
                // The result animation plays only if the animator reports the table as visible.
                animateDealResult();
            }
        }));
        addRegistration(((Widget) rightNavButton).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                showRightScreen();
                animateDealResult();
            }
        }));
        addPropagationPanelClickHandler();
    }

    protected void addPropagationPanelClickHandler() {
        final Panel propagationPanel = view.propagationPanel();
        // Any click on this panel cancels a pending auto-return, so a touch on the wheel screen
        // keeps it from sliding back to the table.
        propagationPanel.setPropagative(true);
        propagationPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                cancelTimer();
            }
        });
    }

    protected void initSwipePanel(RouletteScene<? extends RouletteView> scene) {
        view.swipePanel().init(scene.getSwipeRecognizer(), new Handler<SwipeEvent>() {
            @Override
            public void handle(SwipeEvent event) {
                // Swipes are ignored while a deal is running and whenever the mode is not regular,
                // for example during autoplay.
                if (!state.getDealState().isDealing() && state.isRegular()) {
                    slideScreen(event);
                }
            }
        });
    }

    protected void slideScreen(SwipeEvent event) {
        // Direction is inverted, as when turning pages: a rightward swipe reveals the left screen,
        // and a leftward swipe reveals the right screen.
        if (event.direction().isRight()) { // left screen
            showLeftScreen();
        } else if (event.direction().isLeft()) { // right screen
            showRightScreen();
        }
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return sceneAnimator;
    }

    protected void showLeftScreen() {
        PhoneAnimator.Screen screen = sceneAnimator.getCurrentScreen();
        // Does nothing when the current screen has no left neighbour. Golden chips are always
        // unhidden before the move.
        if (screen.hasLeft()) {
            hideGoldenChips(false);
            showScreen(screen.left(), null);
        }
    }


    protected void showRightScreen() {
        PhoneAnimator.Screen screen = sceneAnimator.getCurrentScreen();
        // When switching is forbidden, the scene is told and the screen stays where it is.
        if (isSwitchTableForbidden()) {
            scene.gcNeighborsForbidden();
            return;
        }
        if (screen.hasRight() && !isSwitchTableForbidden()) {
            // The flag passed to hideGoldenChips is whether the table is visible before the slide
            // starts.
            hideGoldenChips(sceneAnimator.isTableVisible());
            showScreen(screen.right(), null);
        }
    }

    @Override
    public void startDeal(boolean swipeRecognizerChecked) {
        cancelTimer();
        // Without the swipe-recognizer flag, the only effect is cancelling the auto-return timer.
        if (swipeRecognizerChecked) {
            showScreen("wheel", slideEndAction);
            disableScreenNavigation(true);
        }
    }

    protected void cancelTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    @Override
    public void onRoundFailure(Throwable error, Runnable onEnd) {
        // The project is resumed so the scene can be reset, then paused again only if the game's
        // pause property is set.
        Project.resume();
        sceneAnimator.stopAllAnimations();
        wheelWidget.stopBallCircleSound();
        sceneAnimator.showScreen("table", onEnd, false);
        disableScreenNavigation(false);

        if (GameContext.getPauseProperty().getValue()) {
            Project.pause();
        }
    }

    /**
     * true locks, and false unlocks, the right nav button, swiping and table input together. The
     * left nav button is not affected.
     */
    public void disableScreenNavigation(boolean disable) {
        disableRightNavButton(disable);
        disableSwipe(disable);
        tableController.setTablesInteractive(!disable);
    }

    public void disableRightNavButton(boolean disabled) {
        rightNavButton.setDisabled(disabled);
    }

    public void disableSwipe(boolean disable) {
        scene.getSwipeRecognizer().setDisabled(disable);
    }

    @Override
    public void prepareNextRound() {
        super.prepareNextRound();
        // In autoplay, navigation stays locked here and is released by stopAutoplay or
        // onAutoplayFinished.
        if (state.isRegular()) {
            disableScreenNavigation(false);
        }
    }

    @Override
    public void onDealFinished(DealResult dealResult) {
        // In regular mode, the menu is shown and an auto-return is scheduled. In autoplay, the
        // menu appears only after the last spin, when spins left reach 0. The cast assumes the
        // autoplay mode object is an AutoplayGameMode.
        if (state.isRegular()) {
            CpMenuContext.showIfEnabled();
            returnAfterDelay();
        } else if (state.isAutoplay()) {
            AutoplayGameMode autoplayMode = (AutoplayGameMode) state.getGameMode();
            if (autoplayMode.getSpinsLeft() == 0) {
                CpMenuContext.showIfEnabled();
            }
        }
    }

    protected void returnAfterDelay() {
        // Schedules a return only when all three hold: the setting is on, no deal is running and
        // the wheel fills the screen. Any earlier timer is cancelled first, so at most one return
        // is pending.
        if (settings.isAutoReturnToTable() && !state.getDealState().isDealing() && sceneAnimator.isWheelFullScreen()) {
            cancelTimer();
            // The handle is kept so that cancelTimer can stop the return before it fires.
            timerHandle = Project.runAfter(returnToTableDelay, new Runnable() {
                @Override
                public void run() {
                    hideGoldenChips(false);
                    showScreen("table", null);
                    animateDealResult();
                }
            });
        }
    }

    protected void animateDealResult() {
        if (sceneAnimator.isTableVisible()) {
            tableController.animateDealResult(null);
        }
    }

    @Override
    public void beforeAutoplay() {
        showScreen("wheel", slideEndAction);
        disableScreenNavigation(true);
    }

    @Override
    public void stopAutoplay() {
        // If a deal is still running, nothing is unlocked or scheduled here.
        if (!state.getDealState().isDealing()) {
            disableScreenNavigation(false);
            returnAfterDelay();
        }
    }

    @Override
    public void onAutoplayFinished() {
        disableScreenNavigation(false);
        returnAfterDelay();
    }

    @Override
    public void dealOnRebet() {
        checkCurrentScreenAndDeal();
    }

    @Override
    public void dealOnDouble() {
        checkCurrentScreenAndDeal();
    }

    /**
     * For rebet and double: on the wheel screen the deal starts at once, and on the table screen
     * it is delayed. On any other screen, tables are locked, the old result is cleared, and the
     * delayed deal starts after the slide to the table ends.
     */
    protected void checkCurrentScreenAndDeal() {
        final PhoneAnimator.Screen currentScreen = sceneAnimator.getCurrentScreen();
        final String currentScreenId = currentScreen.getId();
        if ("wheel".equals(currentScreenId)) {
            scene.startDeal();
        } else if ("table".equals(currentScreenId)) {
            scene.delayedDeal();
        } else {
            tableController.setTablesInteractive(false);
            tableController.clearDealResult();
            sceneAnimator.showScreen("table", new Runnable() {
                @Override
                public void run() {
                    scene.delayedDeal();
                }
            });
        }
    }

    @Override
    public void doubleAndDeal(boolean doubledWheelOnly, BetActionResult betActionResult) {
        // Only a failed bet action returns to the table. A successful one changes nothing here.
        if (betActionResult.isNotOk()) {
            showScreen("table", null);
        }
    }

    /**
     * Every switch made through this method also refreshes the buttons. onRoundFailure and
     * checkCurrentScreenAndDeal call the animator directly and skip that refresh.
     */
    protected void showScreen(final String screenId, Runnable onEnd) {
        sceneAnimator.showScreen(screenId, onEnd);
        buttonsController.update();
    }

    @Override
    public void updateButtonsBeforeDelayDeal() {
        super.updateButtonsBeforeDelayDeal();
        CpMenuContext.showAndDisable();
        // The nav buttons are hidden while a delayed deal is pending.
        sceneAnimator.setVisibleNavButtons(false);
    }

    protected void initSmallTable(SmallTable smallTable, ITableController tableController) {
        // The small table is optional. When present, it is also registered with the table
        // controller so that table-wide updates reach it.
        if (smallTable != null) {
            addSmallTableHandlers(smallTable);
            tableController.addTableWidget(smallTable);
        }
    }

    protected void addSmallTableHandlers(SmallTable smallTable) {
        addRegistration(smallTable.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hideGoldenChips(false);
                showScreen("table", null);
            }
        }));
    }

}
