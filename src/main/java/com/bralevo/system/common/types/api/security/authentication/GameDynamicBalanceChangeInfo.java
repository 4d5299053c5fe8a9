/*
 * Mutable holder whose fields match DynamicBalanceChangeInfo field for field: typeBalance,
 * currency, balanceInCents and deltaBalanceInCents. The two classes share no type beyond IInfo, so
 * one cannot be passed where the other is expected.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class GameDynamicBalanceChangeInfo implements IInfo{

	private Integer typeBalance;
    private String currency;
    /**
     * Boxed Long, as is the delta, so a missing amount is null rather than 0; unboxing either one
     * before it is set throws NullPointerException.
     */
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

    @Override
    public String toString() {
        return "GameDynamicBalanceChangeInfo [typeBalance=" + typeBalance + ", currency=" + currency + ", balanceInCents=" + balanceInCents
                + ", deltaBalanceInCents=" + deltaBalanceInCents + "]";
    }
}
