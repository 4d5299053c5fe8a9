/*
 * Dealer participant with one hand and the dealer-side side bet places. The checks for insurance,
 * possible blackjack and returned double bet read its score's first card.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import java.util.Map;

public class Dealer extends BasePlayer {
    protected final Score score;
    protected final Hand hand;
    protected Hand currentHand;

    public Dealer(int id, Hand hand, Map<String, BjBetPlace> hands) {
        super(id);
        this.hand = hand;
        score = this.hand.getScore();
        this.sideBetPlacesMap.putAll(hands);
    }

    @Override
    public Hand nextActiveHand() {
        // Toggles between the hand and null, so repeated calls give hand, null, hand. A caller
        // looping until null gets the hand exactly once.
        currentHand = currentHand == null ? hand : null;
        return currentHand;
    }

    @Override
    public void resetCurrentHand() {
        currentHand = null;
    }

    @Override
    public void clear() {
        super.clear();
        hand.clear();
    }

    @Override
    public boolean hasSideBet(String sideBetKey) {
        return super.hasSideBet(sideBetKey);
    }

    public boolean isInsurancePossible() {
        return score.isFirstCardAce();
    }

    public boolean isBlackjackPossible() {
        return score.isFirstCardTenValued() || score.isFirstCardAce();
    }

    public boolean isReturnDoubleBetPossible() {
        return score.isFirstCardTenValued();
    }

    public boolean isReturnDoubleBet() {
        return isReturnDoubleBetPossible() && score.isBlackjack();
    }

    public Hand getHand() {
        return hand;
    }
}
