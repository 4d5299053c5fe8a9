/*
 * Rebuilds an interrupted blackjack round on the table from the engine's broken-game data, then
 * hands play back to the normal game flow. restore marks the game busy, starts the round, and
 * picks the first active player and hand. It then replays each stored action id through a map of
 * restore handlers, advancing past hands that are already finished before and after every action.
 * Hit, double and split handlers consume cards from the front of the stored player card list, so
 * actions must be replayed in stored order. Once all actions are replayed, it refreshes the table,
 * the total bet and the bet panel, and resumes play.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.brokengame;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjBrokenData;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Restores broken game on table */
public class BrokenGameController extends BaseDynamicController implements IBrokenGameController {
    protected IActionController actionController;
    protected IBetPanelController betPanelController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected IScoreController scoreController;
    protected ITableController tableController;

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final IPlatformMessenger cp = GameContext.cp();

    protected final BjGameState gameState = BjGame.state();

    /**
     * Built in the constructor by calling the protected, overridable createActionRestoreMap; an
     * override runs before the subclass's own field initializers.
     */
    protected final Map<Integer, IActionRestore> actionRestoreMap;
    /**
     * The cast assumes the "rules" config item is a RulesConfig; here it supplies only the
     * insurance multiplier.
     */
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");

    public BrokenGameController() {
        actionRestoreMap = createActionRestoreMap();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // Collaborators are fetched by type key from the controller factory; restore uses all six,
        // so init must run before restore.
        actionController = (IActionController) controllerFactory.get("action");
        betPanelController = (IBetPanelController) controllerFactory.get(IBetPanelController.TYPE);
        dealController = (IDealController) controllerFactory.get("deal");
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");
        scoreController = (IScoreController) controllerFactory.get("score");
        tableController = (ITableController) controllerFactory.get("table");
    }

    // keys are the action ids stored in broken game data
    protected Map<Integer, IActionRestore> createActionRestoreMap() {
        Map<Integer, IActionRestore> map = new HashMap<Integer, IActionRestore>();
        // Only ids 2, 3, 4, 5 and 8 get handlers; restoreAction skips any other id but still runs
        // the finished-hand check.
        map.put(2, new IActionRestore() {
            @Override
            public void restore(Player player, Hand hand, BjBrokenData brokenData) {
                restoreHit(player, hand, brokenData);
            }
        });
        map.put(3, new IActionRestore() {
            @Override
            public void restore(Player player, Hand hand, BjBrokenData brokenData) {
                restoreStand(player, hand, brokenData);
            }
        });
        map.put(4, new IActionRestore() {
            @Override
            public void restore(Player player, Hand hand, BjBrokenData brokenData) {
                restoreDoubleDown(player, hand, brokenData);
            }
        });
        map.put(5, new IActionRestore() {
            @Override
            public void restore(Player player, Hand hand, BjBrokenData brokenData) {
                restoreSplit(player, hand, brokenData);
            }
        });
        map.put(8, new IActionRestore() {
            @Override
            public void restore(Player player, Hand hand, BjBrokenData brokenData) {
                restoreInsuranceYes(player, hand, brokenData);
            }
        });
        return map;
    }

    @Override
    public void restore() {
        // The game is flagged busy and a round is started on the platform before any table state
        // is rebuilt.
        cp.sendGameBusyRequest(true);
        cp.roundStart();

        BjBrokenData brokenData = engine.getBrokenData();

        gameFlowController.switchToNextActivePlayer();
        gameState.setDealState("playing_hands");

        dealController.prepareDeal();

        // Makes the first hand current; finishRestoredHand assumes a current player and active
        // hand exist.
        setNextHandToRestore();

        // For each stored action, hands that are already finished are skipped first (for example a
        // dealt blackjack with no insurance pending), and the action is then applied to whatever
        // hand is now current.
        for (Integer actionId : brokenData.getActionIds()) {
            finishNextRestoredHand();
            restoreAction(actionId, brokenData);
        }
        // A final check settles the last hand; its result is ignored, so no further hand is
        // selected here.
        finishRestoredHand();

        tableController.updateRestoredTable();
        // The total bet comes from the stored data, not from the restored bet places, and is set
        // before update so the panel shows it.
        engineModel.restoreTotalBet(brokenData.getTotalBet());
        betPanelController.update();

        playHandOnRestoreFinished();
    }

    /**
     * Sets the playing state again and lets the game flow continue with the current hand.
     */
    protected void playHandOnRestoreFinished() {
        gameState.setDealState("playing_hands");
        gameFlowController.playHand();
    }

    protected void setNextHandToRestore() {
        gameFlowController.setNextHandAndState();
    }

    /**
     * Keeps advancing while the current hand is finished. For example, two split hands that both
     * start with an ace both return true, so each is skipped and the next hand is selected.
     */
    protected void finishNextRestoredHand() {
        while (finishRestoredHand()) {
            setNextHandToRestore();
        }
    }

    /**
     * Returns true when the current hand can take no more actions, setting blackjack or charlie
     * results and settling bust bets along the way. The checks run in this order: blackjack, split
     * with a first-card ace, bust, charlie, then doubled bet or maximum points.
     */
    protected boolean finishRestoredHand() {
        Player currPlayer = engineModel.getCurrentPlayer();
        Hand currHand = engineModel.getCurrentActiveHand();
        Score score = currHand.getScore();
        Dealer dealer = engineModel.getDealer();
        if (score.isBlackjack()) {
            score.setResult("blackjack");
            // A blackjack hand stays open only while both the player is insurable and dealer
            // insurance is possible; if either is false, the hand is finished.
            return !engineModel.isCurrentPlayerInsurable() || !dealer.isInsurancePossible();
        }
        if (score.isSplit() && score.isFirstCardAce()) {
            return true;
        }
        if (score.isBust()) {
            int betplaceId = currPlayer.getCurrentBet().getId();
            BjBetPlace betplace = engineModel.getBetPlace(betplaceId);
            // A lost doubled bet is kept on the table when the dealer can return double bets;
            // otherwise the bet place and the hand are cleared.
            if (betplace.hasDoubleActionBet() && dealer.isReturnDoubleBetPossible()) {
                tableController.restoreLostDoubleBet(betplaceId);
            } else {
                betplace.clearBet();
                currHand.clear();
            }
            return true;
        }
        if (score.isCharlie()) {
            score.setResult("charlie");
            return true;
        }
        // A hand is also finished once its bet has been doubled or its score reaches maximum
        // points.
        return currPlayer.getCurrentBet().hasDoubleActionBet() || score.hasMaxPoints();
    }

    /**
     * Unknown ids apply nothing, but the finished check still runs, so the current hand may still
     * advance.
     */
    protected void restoreAction(int actionId, BjBrokenData brokenData) {
        IActionRestore action = actionRestoreMap.get(actionId);
        if (action != null) {
            Player player = engineModel.getCurrentPlayer();
            action.restore(player, engineModel.getCurrentActiveHand(), brokenData);

            // Every restored action, including hit and stand, marks the player's insurance as
            // resolved.
            setInsuranceRestoredOnAnyAction(player);
        }
        if (finishRestoredHand()) {
            setNextHandToRestore();
        }
    }

    protected void setInsuranceRestoredOnAnyAction(Player player) {
        player.setInsuranceResolved(true);
    }

    protected void restoreHit(Player player, Hand hand, BjBrokenData brokenData) {
        // Takes the next stored player card; remove(0) on an empty list throws
        // IndexOutOfBoundsException, so the list must hold a card for each hit in order.
        Card card = (Card) brokenData.getPlayerCards().remove(0);
        engineModel.addCard(card, hand.getId());
    }

    protected void restoreStand(Player player, Hand hand, BjBrokenData brokenData) {
        // Stand only advances to the next hand; the finished check in restoreAction then runs on
        // that new hand.
        setNextHandToRestore();
    }

    protected void restoreDoubleDown(Player player, Hand hand, BjBrokenData brokenData) {
        // Follow-up data is looked up by player id and passed along with the current bet place id.
        PlayerGcFollowUpData followUpData = brokenData.getPlayerGcFollowUps().get(player.getId());
        engine.restoreDoubleBetPlace(player.getCurrentBet().getId(), followUpData);
        // The doubled hand takes exactly one stored card and is then marked doubled on the table.
        hand.addCard((Card) brokenData.getPlayerCards().remove(0));
        tableController.setRestoredHandDoubled(hand.getId());
    }

    protected void restoreSplit(Player player, Hand hand, BjBrokenData brokenData) {
        List<CardModel> playerCards = brokenData.getPlayerCards();
        PlayerGcFollowUpData followUpData = brokenData.getPlayerGcFollowUps().get(player.getId());
        // Java evaluates arguments left to right, so the first card removed becomes the first card
        // argument and the second removed becomes the next.
        engine.restoreSplit(player, playerCards.remove(0), playerCards.remove(0), followUpData);
        engineModel.setCurrentActiveHand(player.getCurrentHand());
    }

    protected void restoreInsuranceYes(Player player, Hand hand, BjBrokenData brokenData) {
        // Insurance is restored by player id with the rules multiplier and consumes no card.
        engine.restoreInsurance(player.getId(), rulesConfig.getInsuranceBetMultiplier());
    }

    /**
     * One handler per stored action id; each receives the current player and active hand at replay
     * time.
     */
    protected interface IActionRestore {

        void restore(Player player, Hand hand, BjBrokenData brokenData);
    }
}
