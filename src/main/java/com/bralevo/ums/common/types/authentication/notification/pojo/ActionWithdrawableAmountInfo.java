/*
 * Wraps a single withdrawable amount, kept as a String, in an ActionDataInfo subtype for an action
 * payload.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionWithdrawableAmountInfo extends ActionDataInfo {

    /**
     * Stored as text, so this class neither parses nor rounds it; null is allowed and prints as
     * null in toString.
     */
    private String withdrawableAmount;

    public ActionWithdrawableAmountInfo() {
    }

    public ActionWithdrawableAmountInfo(String withdrawableAmount) {
        this.withdrawableAmount = withdrawableAmount;
    }

    public String getWithdrawableAmount() {
        return withdrawableAmount;
    }

    public void setWithdrawableAmount(String withdrawableAmount) {
        this.withdrawableAmount = withdrawableAmount;
    }

    @Override
    public String toString() {
        return "ActionWithdrawableAmountInfo [withdrawableAmount=" + withdrawableAmount + "]";
    }
}
