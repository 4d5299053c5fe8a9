/*
 * Decides a player hand's outcome against the dealer and converts outcomes into payout values from
 * the "payout" config item. getResult maps the sign of compare to "loss", "push" or "win";
 * getPayout later reads that stored result back from the Score.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.hand;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;

public class HandCalculator implements IHandCalculator {

    protected final PayoutConfig payoutConfig = (PayoutConfig) BjGame.configItem("payout");

    @Override
    public String getResult(Score score1, Score score2) {
        int result = compare(score1, score2);
        return  result < 0 ? "loss"
                : result == 0 ? "push" : "win";
    }

    @Override
    public double getPayout(Score score) {
        // The blackjack flag is checked before the stored result, so only a non-blackjack "win"
        // gets the regular value, and push or loss gives 0.
        return score.isBlackjack() ? payoutConfig.getBlackjack().getValue()
                : "win".equals(score.getResult()) ? payoutConfig.getRegular().getValue()
                : 0;
    }

    @Override
    public double getInsurancePayout(Score dealerScore) {
        return dealerScore.isBlackjack() ? payoutConfig.getInsurance().getValue() : 0;
    }

    /**
     * Order matters: a player bust loses even when the dealer also busts, then blackjack beats
     * non-blackjack, then a charlie wins, and only then do points decide. For example, 20 against
     * 19 gives 1, which is "win".
     */
    protected int compare(Score playerScore, Score dealerScore) {
        if (playerScore.isBust()) return -1;
        if (dealerScore.isBust()) return 1;
        Integer compareBlackjack = compareBoolean(playerScore.isBlackjack(), dealerScore.isBlackjack());
        if (compareBlackjack != null) return compareBlackjack;
        if (playerScore.isCharlie()) return 1;
        return compareInt(playerScore.getPoints(), dealerScore.getPoints());
    }

    /**
     * Returns null when both flags are false so that compare falls through to the next rule; both
     * true gives 0, which is a push.
     */
    protected Integer compareBoolean(boolean substrahend, boolean subtrahend) {
        if (!substrahend && !subtrahend) return null;
        return substrahend == subtrahend ? 0 : substrahend ? 1 : -1;
    }

    protected int compareInt(int substrahend, int subtrahend) {
        return substrahend < subtrahend ? -1
                : substrahend == subtrahend ? 0
                : 1;
    }
}
