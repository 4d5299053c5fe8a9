/*
 * Holds the outcome of one balance change as an amount, the balance after it, and the balance type
 * named by a string. Every field stays null until its setter is called.
 */
package com.bralevo.ums.common.types;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class BalanceChangeResultInfo implements IInfo {
	
    private OGPMoneyInfo amount;
    private OGPMoneyInfo balanceAfter;
    private String balanceType;

    public BalanceChangeResultInfo() {
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public OGPMoneyInfo getAmount() {
        return amount;
    }

    /**
     * The parameter is named delta, but it is stored in and read back from the amount field.
     */
    public void setAmount(OGPMoneyInfo delta) {
        this.amount = delta;
    }

    public OGPMoneyInfo getBalanceAfter() {
        return balanceAfter;
    }

    public void setBalanceAfter(OGPMoneyInfo newBalance) {
        this.balanceAfter = newBalance;
    }

	@Override
	public String toString() {
		// Prints balanceType first, which is not the order in which the fields are declared.
		return "BalanceChangeResultInfo [balanceType=" + balanceType + ", amount=" + amount + ", balanceAfter=" + balanceAfter
				+ "]";
	}
}
