/*
 * Drives a round hand by hand as a state machine over deal-state strings held in BjGameState.
 * playNextHand first moves focus to the next active hand, advancing the deal state whenever the
 * dealer's turn comes up. It then calls playHand, which dispatches on the current state. Most
 * steps hand work to the table controller with a Runnable that continues the flow once its
 * animation ends. The last state, clear_win, pays the win and then calls the deal controller's
 * onDealFinished, which closes the round.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.BjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;

public class GameFlowController extends BaseDynamicController implements IGameFlowController {

    protected IActionController actionController;
    protected IButtonsController buttonsController;
    protected IDealController dealController;
    protected INotifyController notifyController;
    protected IScoreController scoreController;
    protected ITableController tableController;

    /**
     * These values are read once at construction, so BjGame must be initialised before this
     * controller is built.
     */
    protected final IBjEngine engine = BjGame.engine();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final BjGameState gameState = BjGame.state();
    protected final BjSettings settings = BjGame.settings();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        actionController = (IActionController) controllerFactory.get("action");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        dealController = (IDealController) controllerFactory.get(IDealController.TYPE);
        notifyController = (INotifyController) controllerFactory.get("notify");
        scoreController = (IScoreController) controllerFactory.get("score");
        tableController = (ITableController) controllerFactory.get("table");
    }

    @Override
    public void playNextHand() {
        setNextHandAndState();
        playHand();
    }

    /**
     * The leaving player's current hand is reset. Their last deal state is recorded only while the
     * dealer is not the active party.
     */
    @Override
    public void switchToNextActivePlayer() {
        int prevPlayerId = engineModel.getCurrentPlayerId();
        engineModel.getBasePlayer(prevPlayerId).resetCurrentHand();
        if (!engineModel.isDealerActive()) {
            updatePlayerLastDealState(prevPlayerId);
        }
        checkAndSwitchNextActivePlayer();
    }

    /**
     * When no active player remains, the active list is rebuilt and the turn goes to the dealer,
     * so the dealer closes each pass over the players.
     */
    protected void checkAndSwitchNextActivePlayer() {
        if (engineModel.hasNextActivePlayer()) {
            engineModel.setCurrentPlayerId(engineModel.nextActivePlayerId());
        } else {
            engineModel.updateActivePlayers();
            engineModel.setCurrentPlayerId(engineModel.getDealerId());
        }
    }

    /**
     * The stored state is overwritten only when gameState reports it as passed; otherwise the
     * player keeps the earlier value.
     */
    protected void updatePlayerLastDealState(int playerId) {
        Player player = engineModel.getPlayer(playerId);
        if (gameState.isDealStatePassed(player.getLastDealState())) {
            player.setLastDealState(gameState.getDealState());
        }
    }

    @Override
    public void switchToNextActivePlayerHand() {
        engineModel.switchToNextHand();
    }

    /**
     * Nothing happens while dealing, because dealNextCard moves the turn itself. If the dealer is
     * current, the deal state advances, the buttons hide and the turn passes on. Then the previous
     * hand loses focus and the next hand is chosen. When a player has no hand left, the turn moves
     * on and the method calls itself again. It repeats until a player with an active hand is
     * current.
     */
    @Override
    public void setNextHandAndState() {
        if ("dealing".equals(gameState.getDealState())) {
            return;
        }
        if (engineModel.isDealerActive()) {
            gameState.nextDealState();
            buttonsController.setButtonsVisible(false);
            switchToNextActivePlayer();
        }
        Hand prevHand = engineModel.getCurrentActiveHand();
        if (prevHand != null) {
            tableController.deactivateAndSwitchHandFocus(prevHand.getId(), false);
        }
        switchToNextActivePlayerHand();
        if (engineModel.getCurrentActiveHand() == null) {
            switchToNextActivePlayer();
            setNextHandAndState();
        }
    }

    /**
     * A state string outside these six does nothing, so the flow stops there.
     */
    @Override
    public void playHand() {
        String dealState = gameState.getDealState();
        if ("dealing".equals(dealState)) {
            dealing();
        } else if ("playing_hands".equals(dealState)) {
            playingHands();
        } else if ("playing_dealer".equals(dealState)) {
            playingDealer();
        } else if ("checking_player".equals(dealState)) {
            checkingResults();
        } else if ("clear_dealer".equals(dealState)) {
            clearDealer();
        } else if ("clear_win".equals(dealState)) {
            clearWin();
        }
    }

    /**
     * If the current player's main hand is already dealt, the early-win animation plays first and
     * the next card is dealt from its callback. Otherwise the card is dealt right away.
     */
    protected void dealing() {
        int currentPlayerId = engineModel.getCurrentPlayerId();
        int currentHandId = engineModel.getMainHandId(currentPlayerId);
        if (engineModel.isHandDealt(currentHandId)) {
            tableController.showEarlyWin(currentPlayerId, currentHandId, new Runnable() {
                @Override
                public void run() {
                    dealNextCard();
                }
            });
        } else {
            dealNextCard();
        }
    }

    /**
     * The insurance check comes first; once it ends, playHandOnInsuranceFinished resumes with the
     * same hand.
     */
    protected void playingHands() {
        if (actionController.isInsurancePossible()) {
            actionController.checkInsurance();
        } else {
            playCurrentHand();
        }
    }

    @Override
    public void playHandOnInsuranceFinished() {
        playCurrentHand();
    }

    /**
     * The side-bet win animation plays only on a main hand when hasNoSideBetWin returns true.
     * Scoring then runs from its callback, so it waits for the animation.
     */
    protected void playCurrentHand() {
        Player currentPlayer = engineModel.getCurrentPlayer();
        if (currentPlayer.getCurrentHandType().isMain() && currentPlayer.hasNoSideBetWin()) {
            tableController.showSideBetsWin(currentPlayer, new Runnable() {
                @Override
                public void run() {
                    scoreController.processScore();
                }
            });
        } else {
            scoreController.processScore();
        }
    }

    /**
     * The cast requires the round processor to be a BjRoundProcessor; any other type throws
     * ClassCastException here.
     */
    protected void playingDealer() {
        buttonsController.setButtonsVisible(false);
        ((BjRoundProcessor) BjGame.roundProcessor()).getRoundHandler().run();
    }

    /**
     * While the dealer is not active, the current hand's win is shown; once the dealer is reached,
     * the flow moves to the next hand.
     */
    protected void checkingResults() {
        if (!engineModel.isDealerActive()) {
            clearNextHand();
        } else {
            playNextHand();
        }
    }

    /**
     * The turn moves before the card is dealt, so each card goes to the next active player and not
     * to the one who just received a card.
     */
    protected void dealNextCard() {
        switchToNextActivePlayer();
        tableController.dealCard(engineModel.getCurrentPlayerId());
    }

    /**
     * This needs a current active hand and a current bet; if either is null, this throws
     * NullPointerException.
     */
    protected void clearNextHand() {
        int playerId = engineModel.getCurrentPlayerId();
        int handId = engineModel.getCurrentActiveHand().getId();
        int betId = engineModel.getCurrentPlayer().getCurrentBet().getId();
        tableController.showHandWin(playerId, handId, betId);
    }

    protected void clearDealer() {
        engineModel.setCurrentPlayerId(engineModel.getDealerId());
        tableController.clearHand(engineModel.getDealer().getHand().getId());
    }

    /**
     * The win amount is shown before it is added to the balance. The deal finishes and the buttons
     * refresh only after the collect animation completes.
     */
    protected void clearWin() {
        IBalanceManager bm = engine.getBalanceManager();
        notifyController.showWin(bm.getCurrentWin(), null);
        bm.addWinToBalance();
        tableController.collectWin(winCalculator.getWinBetIds(), new Runnable() {
            @Override
            public void run() {
                dealController.onDealFinished();
                buttonsController.update();
            }
        });
    }
}
