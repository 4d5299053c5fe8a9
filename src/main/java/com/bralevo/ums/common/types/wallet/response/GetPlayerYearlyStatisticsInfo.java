/*
 * Holds a currency code, a timestamp, initial and final balances, and deposit, withdrawal and
 * redeemed-bonus totals, all as Strings. Bets and wins are lists of ProductStatisticsData. No
 * setter converts or checks anything, so each value is kept exactly as given. toString prints
 * every field, then the parent's output in brackets.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerYearlyStatisticsInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * Fixed at 1, so the serialization version does not change when fields are edited compatibly.
     */
    private static final long serialVersionUID = 1L;
    private String currencyCode;
    private String timestamp;
    /**
     * These amounts are plain Strings rather than Money, so any arithmetic on them needs parsing
     * first, and their number format is whatever the setter received.
     */
    private String initialBalance;
    private String finalBalance;
    private String totalDeposits;
    private String totalWithdrawals;
    /**
     * Bets and wins are split into lists, unlike the single String totals beside them, and either
     * list may be null or empty.
     */
    private List<ProductStatisticsData> totalBets;
    private List<ProductStatisticsData> totalWins;
    /**
     * Stored like the other totals, as unparsed text.
     */
    private String totalBonusesRedeemed;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getInitialBalance() {
        return initialBalance;
    }

    public void setInitialBalance(String initialBalance) {
        this.initialBalance = initialBalance;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getTotalDeposits() {
        return totalDeposits;
    }

    public void setTotalDeposits(String totalDeposits) {
        this.totalDeposits = totalDeposits;
    }

    public String getTotalWithdrawals() {
        return totalWithdrawals;
    }

    public void setTotalWithdrawals(String totalWithdrawals) {
        this.totalWithdrawals = totalWithdrawals;
    }

    public List<ProductStatisticsData> getTotalBets() {
        return totalBets;
    }

    public void setTotalBets(List<ProductStatisticsData> totalBets) {
        this.totalBets = totalBets;
    }

    public List<ProductStatisticsData> getTotalWins() {
        return totalWins;
    }

    public void setTotalWins(List<ProductStatisticsData> totalWins) {
        this.totalWins = totalWins;
    }

    public String getTotalBonusesRedeemed() {
        return totalBonusesRedeemed;
    }

    public void setTotalBonusesRedeemed(String totalBonusesRedeemed) {
        this.totalBonusesRedeemed = totalBonusesRedeemed;
    }

    /**
     * Concatenates each list through its own toString, so every ProductStatisticsData entry prints
     * in its own format.
     */
    @Override
    public String toString() {
        return "GetPlayerYearlyStatisticsInfo [currencyCode=" + currencyCode + ", timestamp=" + timestamp
                + ", initialBalance=" + initialBalance + ", finalBalance=" + finalBalance + ", totalDeposits="
                + totalDeposits + ", totalWithdrawals=" + totalWithdrawals + ", totalBets=" + totalBets + ", totalWins="
                + totalWins + ", totalBonusesRedeemed=" + totalBonusesRedeemed + ", [" + super.toString() + "]" + "]";
    }
}
