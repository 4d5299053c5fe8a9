/*
 * Carries four Strings: a transaction code, a status, and the transactionCodeInUms and
 * transactionDateInUms pair. It adds them to what AbstractCorrelationIdInfo holds and implements
 * IInfo.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class FundTransferInfo extends AbstractCorrelationIdInfo implements IInfo {

    private String transactionCode;
    /**
     * This is free text, and this class defines no allowed values, so readers must not assume a
     * fixed set.
     */
    private String status;
    private String transactionCodeInUms;
    private String transactionDateInUms;

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getTransactionCodeInUms() {
        return transactionCodeInUms;
    }

    public void setTransactionCodeInUms(String transactionCodeInUms) {
        this.transactionCodeInUms = transactionCodeInUms;
    }

    public String getTransactionDateInUms() {
        return transactionDateInUms;
    }

    public void setTransactionDateInUms(String transactionDateInUms) {
        this.transactionDateInUms = transactionDateInUms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads through the getters rather than the fields, so a subclass that overrides a getter
     * changes what is printed. The parent's output follows in brackets.
     */
    @Override
    public String toString() {
        return "FundTransferInfo [transactionCode=" + getTransactionCode() + ", transactionCodeInUms="
                + getTransactionCodeInUms() + ", transactionDateInUms=" + getTransactionDateInUms() + ", status="
                + getStatus() + ", [" + super.toString() + "]" + "]";
    }
}
