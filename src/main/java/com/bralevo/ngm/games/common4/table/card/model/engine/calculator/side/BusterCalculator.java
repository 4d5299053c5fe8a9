/*
 * The buster side bet pays only when the dealer busts, and the win type is graded by the size of
 * the dealer Score's rank list. At seven and beyond, a player blackjack selects a separate type.
 * It is checked at END_ROUND, when the dealer's hand is complete.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.List;

public class BusterCalculator extends BaseSideBetCalculator {
    public static final String BUSTER_TYPE = "buster";

    public BusterCalculator() {
        super(BUSTER_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        // The dealer bust is tested first, so the player Score is built only when a win is
        // possible.
        Score dealerScore = new Score(dealerCards);
        if (!dealerScore.isBust()) return NONE;

        Score playerScore = new Score(playerCards);
        switch (dealerScore.getRanks().size()) {
            case 3: case 4: return "3_cards";
            case 5: return "5_cards";
            case 6: return "6_cards";
            case 7: return playerScore.isBlackjack() ? "blackjack_7" : "7_cards";
            default: return playerScore.isBlackjack() ? "blackjack_8+" : "8_cards+";
        }
    }

    @Override public String getCheckOrder() {
        return END_ROUND;
    }
}
