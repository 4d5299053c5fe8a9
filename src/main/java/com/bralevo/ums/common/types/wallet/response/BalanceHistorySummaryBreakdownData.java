/*
 * Holds four Money amounts that split bets and wins into real and bonus parts.
 * BalanceHistorySummaryData builds one through its four-argument setter, and toString prints all
 * four amounts.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.pojo.Money;

public class BalanceHistorySummaryBreakdownData {
    /**
     * Each field starts null and stays null until its setter runs, and toString then prints null
     * for it.
     */
    private Money realBets;
    private Money realWins;
    private Money bonusBets;
    private Money bonusWins;

    public Money getRealBets() {
        return realBets;
    }

    public void setRealBets(Money realBets) {
        this.realBets = realBets;
    }

    public Money getRealWins() {
        return realWins;
    }

    public void setRealWins(Money realWins) {
        this.realWins = realWins;
    }

    public Money getBonusBets() {
        return bonusBets;
    }

    public void setBonusBets(Money bonusBets) {
        this.bonusBets = bonusBets;
    }

    public Money getBonusWins() {
        return bonusWins;
    }

    public void setBonusWins(Money bonusWins) {
        this.bonusWins = bonusWins;
    }

    /**
     * Builds the text from each Money value's own toString output.
     */
    @Override
    public String toString() {
        return "BalanceHistorySummaryBreakdownData [realBets=" + realBets + ", realWins=" + realWins + ", bonusBets="
                + bonusBets + ", bonusWins=" + bonusWins + "]";
    }
}
