/*
 * Picks the button panel state from the deal state kept in the game state, with insurance
 * overriding every other case. While bets are placed, the choice depends on undo availability,
 * whether a bet is placed and a golden-chips rule. While hands are played, a hand can select the
 * split or double-hand panels. Any other deal state gives IDLE.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;

public class ButtonsStateResolver implements IButtonsStateResolver {

    protected final BjGameState gameState = BjGame.state();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
    /**
     * For example with 2 cards per hand, only a hand holding exactly 2 ranks offers the
     * double-hand panel.
     */
    protected final int cardsForEachHand = ((CardsConfig)BjGame.configItem("cards")).getCardsForEachHand();

    @Override
    public String resolve() {
        return resolve(false, false);
    }

    @Override
    public String resolve(Hand playerHand) {
        // Split is offered when the score allows it and the hand is not already split.
        Score score = playerHand.getScore();
        return resolve(!score.isSplit() && score.isCanSplit(), score.getRanks().size() == cardsForEachHand);

    }

    /**
     * The two flags matter only in the playing_hands deal state, where split takes priority over
     * double.
     */
    protected String resolve(boolean isSplitAvailable, boolean isDoubleHandAvailable) {
        String dealState = gameState.getDealState();
        if (isInsurance()) {
            return resolveInsuranceState();
        }
        else if ("place_your_bets".equals(dealState)) {
            // Undo is checked before a placed bet, so when both hold, the undo-capable states are
            // chosen. When neither holds, the result is IDLE.
            if (engineModel.canUndo()) {
                return isDoubleBetAllowed() ? ButtonsController.State.PLACING_BETS : ButtonsController.State.PLACING_BETS_NO_DOUBLE;
            }
            else if (engineModel.isBetPlaced()) {
                return isDoubleBetAllowed() ? ButtonsController.State.PLACING_BETS_NO_UNDO : ButtonsController.State.PLACING_BETS_NO_UNDO_DOUBLE;
            }
            return ButtonsController.State.IDLE;
        }
        else if ("after_deal".equals(dealState)) {
            return ButtonsController.State.AFTER_ROUND_NO_BET;
        }
        else if ("playing_hands".equals(dealState)) {
            if (isSplitAvailable) {
                return ButtonsController.State.PLAYING_HANDS_DOUBLE_SPLIT;
            }
            else if (isDoubleHandAvailable) {
                return ButtonsController.State.PLAYING_HANDS_DOUBLE;
            }
            return ButtonsController.State.PLAYING_HANDS;
        }
        return ButtonsController.State.IDLE;
    }

    protected boolean isInsurance() {
        return gameState.isShowInsuranceButtons();
    }

    /**
     * Double bet is refused only under golden chips version 2 once hasPlacedGc is true; any other
     * version allows it.
     */
    protected boolean isDoubleBetAllowed() {
        return rulesConfig.getGoldenChipsVersion() != 2 || !engineModel.hasPlacedGc();
    }

    /**
     * Always INSURANCE here; subclasses can override it.
     */
    protected String resolveInsuranceState() {
        return ButtonsController.State.INSURANCE;
    }

}
