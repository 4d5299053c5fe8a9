/*
 * Reacts to engine results during a card round by driving the other UI controllers. initInternal
 * fetches the bet, bet panel, buttons, deal, game flow, notify, score, table and action
 * controllers by key, so every callback needs init to have run first. Card callbacks hand drawn
 * cards to the table controller and run score processing from its completion callback, while
 * insurance and input-error callbacks update the engine model and game state and undo bets through
 * undoBettingInput. The current player and active hand are read from the shared engine model.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.round;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.List;

public class RoundController extends BaseDynamicController implements IRoundController {

    protected final IBjEngine engine = BjGame.engine();
    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected IButtonsController buttonsController;
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final BooleanProperty turboProperty = BjGame.settings().getTurboProperty();
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected INotifyController notifyController;
    protected IScoreController scoreController;
    protected ITableController tableController;
    protected IActionController actionController;
    protected final BjGameState gameState = BjGame.state();
    /**
     * Built once at init and shared by both insurance-success branches, so play resumes the same
     * way with or without a premium.
     */
    protected Runnable playCurrentHandAction;

    private List<BjBetPlaceWidget> betPlaceWidgets;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // Keys must match the factory registrations; a controller of another type makes the cast
        // throw ClassCastException.
        betController = (IBetController) controllerFactory.get("bet");
        betPanelController = (IBetPanelController) controllerFactory.get("bet_panel");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        dealController = (IDealController) controllerFactory.get("deal");
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");
        notifyController = (INotifyController) controllerFactory.get("notify");
        scoreController = (IScoreController) controllerFactory.get("score");
        tableController = (ITableController) controllerFactory.get("table");
        actionController = (IActionController) controllerFactory.get("action");

        playCurrentHandAction = createPlayCurrentHandAction();
        betPlaceWidgets = view.betPlaces();
    }

    @Override
    public void onDeal(List<CardModel> dealingOrder) {
        // The UI is released before dealing starts, as onDealFailed also does on the failure path.
        GameContext.releaseUI();
        tableController.prepareDealing(dealingOrder);
        notifyController.dealingCardsMessage();
        // Switching the active player comes before dealCard, which deals to the current player id
        // read from the engine model at that moment.
        gameFlowController.switchToNextActivePlayer();
        tableController.dealCard(engineModel.getCurrentPlayerId());
        engineModel.setHasSuccessfulRound(true);
    }

    @Override
    public void onStand() {
        gameFlowController.playNextHand();
    }

    @Override
    public void onHit(final Card drawnCard) {
        // Buttons are hidden before the card is dealt; the player and hand ids are read now, so
        // the card goes to the hand active at the time of the hit.
        buttonsController.setButtonsVisible(false);
        int currentPlayerId = engineModel.getCurrentPlayerId();
        int activeHandId = engineModel.getCurrentActiveHand().getId();
        tableController.dealSingleCard(currentPlayerId, activeHandId, drawnCard, new Runnable() {
            @Override
            public void run() {
                scoreController.processScore();
            }
        });
    }

    @Override
    public void onDoubleHand(final Card drawnCard) {
        int currentPlayerId = engineModel.getCurrentPlayerId();
        int activeHandId = engineModel.getCurrentActiveHand().getId();
        // The stack is marked doubled before the card is dealt; unlike onHit, the buttons are left
        // as they are.
        tableController.getHandPanel(activeHandId).getCardsStack().setHandDoubled(true);
        tableController.dealSingleCard(currentPlayerId, activeHandId, drawnCard, new Runnable() {
            @Override
            public void run() {
                scoreController.processScore();
            }
        });
    }

    @Override
    public void onSplit(List<Card> drawnCards) {
        betPanelController.update();
        tableController.split(engineModel.getCurrentPlayerId(), drawnCards, new Runnable() {
            @Override
            public void run() {
                onSplitAnimationEnd();
            }
        });
    }

    /**
     * Runs from the table's split callback; the player's current hand becomes the active hand
     * before scoring, so the score is processed for that hand.
     */
    protected void onSplitAnimationEnd() {
        Player player = engineModel.getCurrentPlayer();
        engineModel.setCurrentActiveHand(player.getCurrentHand());
        scoreController.processScore();
    }

    @Override
    public void onDealFailed(Throwable th) {
        GameContext.releaseUI();
        dealController.onDealFailed(th);
    }

    @Override
    public void onInsuranceSuccess(long premium) {
        // Insurance is marked resolved first; a positive premium is placed as chips on the
        // insurance bet and play continues via the chip callback, while a zero premium continues
        // at once.
        gameState.setShowInsuranceButtons(false);
        engineModel.getCurrentPlayer().setInsuranceResolved(true);

        if (premium > 0) {
            betController.addChips(engineModel.getInsuranceBetId(), new BetUnit(premium, null), playCurrentHandAction);
        } else {
            playCurrentHandAction.run();
        }
    }

    protected Runnable createPlayCurrentHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playHandOnInsuranceFinished();
            }
        };
    }

    @Override
    public void onInputError(int error) {
        // error codes 8 and 10 belong to the insurance step
        if (8 == error || 10 == error) {
            onInsuranceError(error);
            // Returning here skips showHandButtonsOnInputError, since the insurance path re-shows
            // the insurance buttons instead.
            return;
        }
        // Code 4 undoes the last bet; code 5 does the same with turbo forced on and then restored,
        // e.g. turbo off is set on for the undo and back off after. Both, like any other
        // non-insurance code, end by showing the hand buttons.
        if (4 == error) {
            undoBettingInput(engineModel.undoBet().getBetMap());
        }
        if (5 == error) {
            boolean fastMode = turboProperty.getValue();
            turboProperty.setValue(true);
            undoBettingInput(engineModel.undoBet().getBetMap());
            turboProperty.setValue(fastMode);
        }
        showHandButtonsOnInputError();
    }

    protected void showHandButtonsOnInputError() {
        buttonsController.showHandButtons(engineModel.getCurrentActiveHand());
    }

    protected void onInsuranceError(int error) {
        // Only code 8 rolls back the player's insurance bet, and only when the engine returns a
        // unit; it is wrapped in a new BetUnit under the insurance bet id for undoBettingInput.
        if (error == 8) {
            BetUnit result = engineModel.undoInsuranceBet(engineModel.getCurrentPlayerId());
            if (result != null) {
                BetUnit bet = new BetUnit();
                bet.addBet(result);
                undoBettingInput(BetUnitsMap.withBetUnit(engineModel.getInsuranceBetId(), bet));
            }
        }
        // For both codes the insurance buttons come back, auto insurance is switched off and the
        // "insurance" setting is set to true before the action controller rechecks insurance.
        gameState.setShowInsuranceButtons(true);
        gameState.setAutoInsurance(false);
        BjGame.settings().getProperty("insurance").setValue(true);
        actionController.checkInsuranceOnError();
    }

    /**
     * Shared undo path for codes 4, 5 and 8: only the map's regular bet is handed back to the
     * balance manager, and the last follow-up is cleared.
     */
    protected void undoBettingInput(BetUnitsMap betUnitsMap) {
        betPanelController.update();
        betController.undoBet(betUnitsMap);
        engine.getBalanceManager().returnBet(betUnitsMap.getRegularBet());
        engineModel.getGcModel().setLastFollowUp(null);
    }
}
