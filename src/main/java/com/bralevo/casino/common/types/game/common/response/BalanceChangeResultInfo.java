/*
 * Describes one balance change: a balance type name, an amount, and the balance after the change.
 * The two money values are OGPMoneyInfo objects, and WalletTransactionInfo holds a list of these
 * records. Setters store the references they are given, so a shared OGPMoneyInfo is not copied.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class BalanceChangeResultInfo implements IInfo {
    private String balanceType;
    private OGPMoneyInfo amount;
    private OGPMoneyInfo balanceAfter;

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public OGPMoneyInfo getAmount() {
        return amount;
    }

    public void setAmount(OGPMoneyInfo amount) {
        this.amount = amount;
    }

    public OGPMoneyInfo getBalanceAfter() {
        return balanceAfter;
    }

    public void setBalanceAfter(OGPMoneyInfo balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    @Override
    public String toString() {
        // String concatenation calls OGPMoneyInfo.toString for both money fields, or prints null
        // when one is unset.
        return "BalanceChangeResultInfo [balanceType=" + balanceType + ", amount=" + amount + ", balanceAfter=" + balanceAfter + "]";
    }
}
