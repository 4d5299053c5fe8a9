/*
 * The pair side bet looks only at the player's cards and pays when exactly two share a rank. The
 * win is graded perfect (same suit), colored (same color) or red_black. A null, empty or
 * non-two-card hand returns NONE.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.List;

public class PairCalculator extends BaseSideBetCalculator {

    public static final String PAIR_TYPE = "pair";
    public static final int PAIR_CARDS_COUNT = 2;
    public static final String DEALER_PAIR_TYPE = "dealer_pair";

    public PairCalculator() {
        super(PAIR_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        if (playerCards == null || playerCards.isEmpty()) {
            return NONE;
        }
        if (playerCards.size() != PAIR_CARDS_COUNT) {
            return NONE;
        }
        return calculateWinType(playerCards.get(0), playerCards.get(1));
    }

    /**
     * Checks go rank, then suit, then color, so an identical suit is reported as perfect_pair
     * before the color test runs.
     */
    protected String calculateWinType(Card card1, Card card2) {
        if (card1.getRank() != card2.getRank()) {
            return NONE;
        }else if (card1.getSuit() == card2.getSuit()) {
            return "perfect_pair";
        } else if (isRed(card1.getSuit()) == isRed(card2.getSuit())) {
            return "colored_pair";
        } else {
            return "red_black";
        }
    }

    protected boolean isRed(final Card.Suit suit) {
        return suit == Card.Suit.HEARTS || suit == Card.Suit.DIAMONDS;
    }
}
