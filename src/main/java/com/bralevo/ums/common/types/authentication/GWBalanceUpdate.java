/*
 * Carries one balance change as a mutable bean: a version number, a type byte, the change and the
 * resulting total as OGPMoneyInfo values, a trigger id and a display flag. Values come in through
 * either constructor or the setters, and toString renders each field for logging. No field is
 * validated or defaulted beyond Java's zero values.
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class GWBalanceUpdate implements IData {

    private long balanceVersion;

    private byte balanceType;

    private OGPMoneyInfo delta;

    private OGPMoneyInfo fullBalance;

    private String triggerId;

    private boolean showBalanceChange;

    /**
     * Leaves balanceVersion and balanceType at 0, both money values and triggerId null, and
     * showBalanceChange false.
     */
    public GWBalanceUpdate() {

    }

    /**
     * Builds both money values from strings before delegating. The parameters come currency first,
     * but OGPMoneyInfo receives the amount first, so ("EUR", "5.00") becomes new
     * OGPMoneyInfo("5.00", "EUR").
     */
    public GWBalanceUpdate(long balanceVersion, byte balanceType, String deltaCurrency,
            String deltaAmount, String fullBalanceCurrency, String fullBalanceAmount,
            String triggerId, boolean showBalanceChange) {
        this(balanceVersion, balanceType, new OGPMoneyInfo(deltaAmount, deltaCurrency),
                new OGPMoneyInfo(fullBalanceAmount, fullBalanceCurrency), triggerId, showBalanceChange);
    }

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public GWBalanceUpdate(long balanceVersion, byte balanceType, OGPMoneyInfo delta,
            OGPMoneyInfo fullBalance, String triggerId, boolean showBalanceChange) {
        this.balanceVersion = balanceVersion;
        this.balanceType = balanceType;
        this.delta = delta;
        this.fullBalance = fullBalance;
        this.triggerId = triggerId;
        this.showBalanceChange = showBalanceChange;
    }

    public long getBalanceVersion() {
        return balanceVersion;
    }

    public void setBalanceVersion(long balanceVersion) {
        this.balanceVersion = balanceVersion;
    }

    public byte getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(byte balanceType) {
        this.balanceType = balanceType;
    }

    public OGPMoneyInfo getDelta() {
        return delta;
    }

    public void setDelta(OGPMoneyInfo delta) {
        this.delta = delta;
    }

    public OGPMoneyInfo getFullBalance() {
        return fullBalance;
    }

    public void setFullBalance(OGPMoneyInfo fullBalance) {
        this.fullBalance = fullBalance;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public boolean getShowBalanceChange() {
        return showBalanceChange;
    }

    public void setShowBalanceChange(boolean showBalanceChange) {
        this.showBalanceChange = showBalanceChange;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GWBalanceUpdate [balanceVersion=");
        builder.append(balanceVersion);
        builder.append(", balanceType=");
        builder.append(balanceType);
        builder.append(", delta=");
        // delta and fullBalance print through OGPMoneyInfo's own toString, or as "null" when
        // unset.
        builder.append(delta);
        builder.append(", fullBalance=");
        builder.append(fullBalance);
        builder.append(", triggerId=");
        builder.append(triggerId);
        builder.append(", showBalanceChange=");
        builder.append(showBalanceChange);
        builder.append("]");
        return builder.toString();
    }
}
