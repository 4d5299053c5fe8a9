/*
 * Runs autoplay rounds. startAutoplay asks the platform messenger to start autoplay for the
 * engine's current total bet and, once confirmed, refreshes the buttons. The autoDealAction
 * runnable is created once per instance and exposed through getAutoDealAction; it calls autoDeal,
 * which branches on the shared table state. If autoplay is off, autoDeal only refreshes the
 * buttons. If the AutoplayGameMode has no spins left, it removes that mode and ends autoplay.
 * Otherwise it asks the deal controller for another round. The collaborators come from the
 * controller factory in initInternal, so every method except getAutoDealAction depends on init
 * having run.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.model.ITableState;
import com.bralevo.utils.concurrent.Handler;

public class AutoplayController extends BaseDynamicController implements IAutoplayController {

    protected final IPlatformMessenger cp = GameContext.cp();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final ITableState gameState = BjGame.state();
    /**
     * Built during field initialization, so every call to getAutoDealAction returns the same
     * Runnable instance.
     */
    protected final Runnable autoDealAction = createAutoDealAction();

    protected IButtonsController buttonsController;
    protected IBetPanelController betPanelController;
    protected IDealController dealController;

    @Override
    protected void initInternal(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // These keys must match the factory's registrations; a controller of a different type
        // under a key makes the cast throw ClassCastException.
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        betPanelController = (IBetPanelController) controllerFactory.get("bet_panel");
        dealController = (IDealController) controllerFactory.get("deal");
    }

    protected Runnable createAutoDealAction() {
        return new Runnable() {
            @Override
            public void run() {
                autoDeal();
            }
        };
    }

    @Override
    public Runnable getAutoDealAction() {
        return autoDealAction;
    }

    @Override
    public void startAutoplay() {
        cp.startAutoplay(engineModel.getTotalBet(), 0, new Handler<Boolean>() {
            @Override
            public void handle(Boolean confirmed) {
                // Only a true answer continues; a refusal leaves the state untouched.
                if (confirmed) {
                    onAutoplayAllowed();
                }
            }
        });
    }

    protected void onAutoplayAllowed() {
        buttonsController.update();
    }

    protected void autoDeal() {
        if (!gameState.isAutoplay()) {
            buttonsController.update();
        } else if (((AutoplayGameMode) gameState.getGameMode()).getSpinsLeft() == 0) {
            // The mode is removed before the buttons refresh, so the buttons already see a
            // non-autoplay state.
            gameState.removeCurrentMode();
            buttonsController.update();
            onAutoplayFinished();
        } else {
            dealController.deal();
        }
    }

    /**
     * Empty hook that subclasses can override; it runs after the mode is removed and the buttons
     * are refreshed.
     */
    protected void onAutoplayFinished() {
    }

    @Override
    public void stopAutoplay() {
        buttonsController.update();
    }

    @Override
    public void onDealFailed() {
        // A failed deal outside autoplay is ignored.
        if (gameState.isAutoplay()) {
            stopAutoplay();
        }
    }
}
