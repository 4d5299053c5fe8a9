/*
 * Checks the player's bets before a deal and starts a round if they pass. It then ends the round
 * on success or failure. It reads the shared engine, model, state, round processor and platform
 * messenger from the BjGame and GameContext accessors, and other controllers from the factory. A
 * deal that passes the checks disables the menu, tells the platform the game is busy and a round
 * has started, blocks the UI and advances the deal state before the round processor deals.
 * Finishing reverses these steps: the busy flag is cleared, the round is ended and the menu is
 * shown again.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.deal;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.autoplay.IAutoplayController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DealController extends BaseDynamicController implements IDealController {

    protected IAutoplayController autoplayController;
    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected IButtonsController buttonsController;
    protected IGcController gcController;
    protected INotifyController notifyController;
    protected ITableController tableController;

    /**
     * These values are read once when the controller is constructed, so BjGame and GameContext
     * must already be set up by then.
     */
    protected final IPlatformMessenger cp = GameContext.cp();
    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = engine.getModel();
    protected final BjGameState gameState = BjGame.state();
    protected final IBjRoundProcessor roundProcessor = BjGame.roundProcessor();
    protected final int serverDelay = BjGame.config().getAwaitingServerDelay();

    /**
     * Collaborators are fetched by string key and cast, so a factory entry of another type throws
     * ClassCastException. The other methods need this to have run first, since the fields start as
     * null.
     */
    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        autoplayController = (IAutoplayController) controllerFactory.get("autoplay");
        betController = (IBetController) controllerFactory.get("bet");
        betPanelController = (IBetPanelController) controllerFactory.get("bet_panel");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        gcController = (IGcController) controllerFactory.get("golden_chips");
        notifyController = (INotifyController) controllerFactory.get("notify");
        tableController = (ITableController) controllerFactory.get("table");
    }

    /**
     * Active players are recomputed and bets saved before the table is told the deal started, so
     * the table sees the final bet layout.
     */
    @Override
    public void prepareDeal() {
        engineModel.updateActivePlayers();
        engine.saveBets();
        tableController.onDealStart();
        cp.sendGameBusyRequest(true);
    }

    /**
     * When the deal is refused, only the buttons are refreshed, so they reflect the unchanged
     * state.
     */
    @Override
    public void deal() {
        if (isDealAllowed()) {
            onDealAllowed();
        } else {
            buttonsController.update();
        }
    }

    /**
     * The checks run in order, and the first that fails shows its own message and stops. For
     * example, a place with a side bet but no main bet gets the empty-main-bet popup even when a
     * limit is also exceeded. An already playing round is refused without any message.
     */
    protected boolean isDealAllowed() {
        List<Integer> emptyMainBets = engineModel.getEmptyMainBetsWithSideBet();
        if (!emptyMainBets.isEmpty()) {
            tableController.showEmptyMainBetPopup(betController.getBetPlaces(emptyMainBets));
            return false;
        }
        if (engineModel.isNoBetPlaced()) {
            notifyController.emptyMainBets(betController.getBetPlaces(engineModel.getMainBets()));
            return false;
        }
        if (engineModel.hasExceedLimitsBets()) {
            notifyController.exceedPlaceLimits(false);
            tableController.showInvalidBetPlaces(false);
            return false;
        }
        return !gameState.isPlayingRound();
    }

    /**
     * The UI is blocked for the configured server delay and the deal state is advanced before
     * roundProcessor.deal, so no input arrives while the server request is pending. The busy
     * request is sent here and again inside prepareDeal.
     */
    protected void onDealAllowed() {
        Analytics.log("deal", "Click");
        betPanelController.updateBet(engine.getModel().getTotalBet());
        CpMenuContext.showAndDisable();
        cp.sendGameBusyRequest(true);
        cp.roundStart();
        GameContext.blockUI(serverDelay);
        gameState.nextDealState();
        buttonsController.update();
        prepareDeal();
        roundProcessor.deal();
    }

    /**
     * Golden chip bets go back to the player, and then the normal finishing path resets state, so
     * a failed round leaves the same clean table as a completed one.
     */
    @Override
    public void onDealFailed(Throwable thr) {
        Logger.error("[DealController] onRoundFailure ", thr);
        autoplayController.onDealFailed();
        engine.returnGcBets();
        onDealFinished();
        buttonsController.update();
    }

    /**
     * This is also called from GameFlowController.clearWin once the win has been collected.
     * showWin with 0 clears the displayed win, and auto insurance is reset so it does not carry
     * into the next round.
     */
    @Override
    public void onDealFinished() {
        gameState.onRoundFinish();
        onDealEnd();
        notifyController.showWin(0L, null);
        notifyController.placeYourBetsMessage();
        gameState.setAutoInsurance(false);
        tableController.onDealFinished();
    }

    /**
     * CpMenuContext.showIfEnabled undoes the showAndDisable from onDealAllowed. Placed golden
     * chips are cleared before engine.clear, and the bet panel is refreshed last so it shows the
     * emptied bets.
     */
    protected void onDealEnd() {
        Events.fire(new UpdateBalanceEvent());
        cp.sendGameBusyRequest(false);
        cp.roundEnd();
        CpMenuContext.showIfEnabled();
        cp.animationFinished();
        engineModel.getGcModel().clearAllPlacedChips(false);
        engine.clear();
        betPanelController.update();
    }
}
