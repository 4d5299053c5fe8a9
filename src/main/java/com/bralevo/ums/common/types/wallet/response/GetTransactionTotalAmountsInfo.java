/*
 * Carries two Money totals, a win total and a bet total, with setters and a toString that adds the
 * parent's output.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.pojo.Money;

public class GetTransactionTotalAmountsInfo extends AbstractCorrelationIdInfo implements IData {

    private Money totalWin;
    private Money totalBet;

    public Money getTotalWin() {
        return totalWin;
    }

    /**
     * Whatever the argument is called, it is stored as totalWin, and setTotalBet below likewise
     * stores its argument as totalBet.
     */
    public void setTotalWin(Money totalBet) {
        this.totalWin = totalBet;
    }

    public Money getTotalBet() {
        return totalBet;
    }

    public void setTotalBet(Money totalWon) {
        this.totalBet = totalWon;
    }

    @Override
    public String toString() {
        return "GetTransactionTotalAmountsInfo [totalWin=" + totalWin + ", totalBet=" + totalBet + ", [" + super.toString() + "]" + "]";
    }
}
