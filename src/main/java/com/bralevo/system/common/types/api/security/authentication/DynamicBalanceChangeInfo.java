/*
 * Mutable holder for a balance change with four fields: typeBalance, a currency, a balance and a
 * delta, the amounts named in cents. Every field is boxed, so each one stays null until its setter
 * runs.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class DynamicBalanceChangeInfo implements IInfo {

    /**
     * No range is checked here, and no meaning is attached to the value.
     */
    private Integer typeBalance;
    private String currency;
    private Long balanceInCents;
    private Long deltaBalanceInCents;

    public Integer getTypeBalance() {
        return typeBalance;
    }

    public void setTypeBalance(Integer typeBalance) {
        this.typeBalance = typeBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getBalanceInCents() {
        return balanceInCents;
    }

    public void setBalanceInCents(Long balanceInCents) {
        this.balanceInCents = balanceInCents;
    }

    public Long getDeltaBalanceInCents() {
        return deltaBalanceInCents;
    }

    public void setDeltaBalanceInCents(Long deltaBalanceInCents) {
        this.deltaBalanceInCents = deltaBalanceInCents;
    }

    /**
     * With nothing set, all four values print as null, under the label
     * DynamicBalanceChangeNotification and not the class name.
     */
    @Override
    public String toString() {
        return "DynamicBalanceChangeNotification [typeBalance=" + typeBalance + ", currency=" + currency + ", balanceInCents=" + balanceInCents
                + ", deltaBalanceInCents=" + deltaBalanceInCents + "]";
    }
}
