/*
 * Contract for ranking one hand against another and for regular and insurance payout values.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.hand;

import com.bralevo.ngm.games.common4.table.card.model.player.Score;

public interface IHandCalculator {

    String getResult(Score score1, Score score2);

    double getPayout(Score score);

    double getInsurancePayout(Score dealerScore);
}
