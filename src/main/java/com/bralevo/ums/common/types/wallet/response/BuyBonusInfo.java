/*
 * Carries a bonus amount, a remote bonus id, a transaction code, and the transactionCodeInUms and
 * transactionDateInUms pair. It extends AbstractCorrelationIdInfo, whose toString output is nested
 * inside this class's own, and implements IData.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class BuyBonusInfo extends AbstractCorrelationIdInfo implements IData {
    private OGPMoneyInfo bonusAmount;
    private String remoteBonusId;
    private String transactionCode;
    private String transactionCodeInUms;
    /**
     * The date is kept as a String, so this class enforces no date format.
     */
    private String transactionDateInUms;

    /**
     * Leaves every field null, so values arrive only through the setters.
     */
    public BuyBonusInfo() {
    }

    public void setBonusAmount(OGPMoneyInfo bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setRemoteBonusId(String remoteBonusId) {
        this.remoteBonusId = remoteBonusId;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTransactionCodeInUms(String transactionCodeInUms) {
        this.transactionCodeInUms = transactionCodeInUms;
    }

    public void setTransactionDateInUms(String transactionDateInUms) {
        this.transactionDateInUms = transactionDateInUms;
    }

    public OGPMoneyInfo getBonusAmount() {
        return bonusAmount;
    }

    public String getRemoteBonusId() {
        return remoteBonusId;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionCodeInUms() {
        return transactionCodeInUms;
    }

    public String getTransactionDateInUms() {
        return transactionDateInUms;
    }

    /**
     * Appends the inherited toString inside an extra pair of brackets, so the parent's fields
     * print after this class's fields.
     */
    @Override
    public String toString() {
        return "BuyBonusInfo [bonusAmount=" + bonusAmount + ", remoteBonusId=" + remoteBonusId + ", transactionCode="
                + transactionCode + ", transactionCodeInUms=" + transactionCodeInUms + ", transactionDateInUms="
                + transactionDateInUms + ", [" + super.toString() + "]" + "]";
    }
}
