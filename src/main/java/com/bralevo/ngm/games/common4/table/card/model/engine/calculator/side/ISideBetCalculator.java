/*
 * Contract for one side bet: when it is checked, which win type a deal produces, and what that
 * type pays.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public interface ISideBetCalculator {

    String getCheckOrder();

    String getWinType(List<Card> playerCards, List<Card> dealerCards);

    double getPayout(String winType);
}
