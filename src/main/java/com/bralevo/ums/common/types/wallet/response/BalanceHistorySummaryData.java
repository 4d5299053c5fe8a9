/*
 * Holds the totals of a balance history summary: bets, wins, deposits and approved withdrawals,
 * plus a breakdown object. The breakdown has no plain setter. One method takes four Money values
 * and creates a new BalanceHistorySummaryBreakdownData from them on each call.
 * GetBalanceHistoryInfo carries one of these as its summary.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.pojo.Money;

public class BalanceHistorySummaryData {

    private Money totalBets;
    private Money totalWins;
    private Money totalDeposits;
    private Money totalApprovedWithdraws;
    /**
     * This stays null until setBalanceHistorySummaryBreakdown runs, and each later call replaces
     * it with a new object rather than editing the old one.
     */
    private BalanceHistorySummaryBreakdownData balanceHistorySummaryBreakdown;

    public Money getTotalBets() {
        return totalBets;
    }

    public void setTotalBets(Money totalBets) {
        this.totalBets = totalBets;
    }

    public Money getTotalWins() {
        return totalWins;
    }

    public void setTotalWins(Money totalWins) {
        this.totalWins = totalWins;
    }

    public Money getTotalDeposits() {
        return totalDeposits;
    }

    public void setTotalDeposits(Money totalDeposits) {
        this.totalDeposits = totalDeposits;
    }

    public Money getTotalApprovedWithdraws() {
        return totalApprovedWithdraws;
    }

    public void setTotalApprovedWithdraws(Money totalApprovedWithdraws) {
        this.totalApprovedWithdraws = totalApprovedWithdraws;
    }

    public BalanceHistorySummaryBreakdownData getBalanceHistorySummaryBreakdown() {
        return balanceHistorySummaryBreakdown;
    }

    /**
     * All four values must be passed at once. A null argument leaves that part null in the new
     * breakdown, and a breakdown taken earlier from the getter keeps its old values.
     */
    public void setBalanceHistorySummaryBreakdown(final Money realBets, final Money realWins, final Money bonusBets,
            final Money bonusWins) {
        BalanceHistorySummaryBreakdownData balanceHistorySummaryBreakdown = new BalanceHistorySummaryBreakdownData();
        balanceHistorySummaryBreakdown.setRealBets(realBets);
        balanceHistorySummaryBreakdown.setRealWins(realWins);
        balanceHistorySummaryBreakdown.setBonusBets(bonusBets);
        balanceHistorySummaryBreakdown.setBonusWins(bonusWins);
        // The local variable shadows the field, so this explicit this. assignment is what stores
        // the new breakdown.
        this.balanceHistorySummaryBreakdown = balanceHistorySummaryBreakdown;
    }

    @Override
    public String toString() {
        return "BalanceHistorySummaryData [totalBets=" + totalBets + ", totalWins=" + totalWins + ", totalDeposits="
                + totalDeposits + ", totalApprovedWithdraws=" + totalApprovedWithdraws
                + ", balanceHistorySummaryBreakdown=" + balanceHistorySummaryBreakdown + "]";
    }
}
