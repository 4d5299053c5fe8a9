/*
 * Mutable holder for a balance report with four fields: a client type, a total balance, a currency
 * and a balance change. Setters fill the fields one by one, and toString prints all four.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

//TODO: review if can move to another package
public class BalanceInfo implements IInfo {

    private String clientType;
    /**
     * Primitive long, like balanceChange, so an unset amount reads as 0 and cannot be told apart
     * from a real zero, while clientType and currency stay null until set.
     */
    private long totalBalance;
    private String currency;
    private long balanceChange;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getBalanceChange() {
        return balanceChange;
    }

    public void setBalanceChange(long balanceChange) {
        this.balanceChange = balanceChange;
    }

    @Override
    public String toString() {
        return "BalanceInfo [clientType=" + clientType + ", totalBalance=" + totalBalance + ", currency=" + currency +
                ", balanceChange=" + balanceChange + "]";
    }
}
