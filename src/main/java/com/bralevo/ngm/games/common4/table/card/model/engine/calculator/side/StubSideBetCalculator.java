/*
 * A side bet that never applies: it reports NONE for both check order and win type and pays zero
 * for any win type.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.List;

public class StubSideBetCalculator implements ISideBetCalculator {

    @Override
    public String getCheckOrder() {
        return BaseSideBetCalculator.NONE;
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        return BaseSideBetCalculator.NONE;
    }

    @Override
    public double getPayout(String winType) {
        return 0;
    }
}
