/*
 * Holds payment-related values for a user name and casino name: the start date of withdrawal
 * request cancellation, a flag disabling that cancellation and the last beneficial owner
 * confirmation date. All values are stored and returned exactly as set. The dates stay strings and
 * are never parsed here, so their format is whatever the producer wrote.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

public class UserPaymentsInfoData implements IData {

    private static final long serialVersionUID = 1L;

    private String userName;

    private String casinoName;

    private String wdRequestCancellationStartDate;

    /**
     * Boxed Boolean, so three states exist: true, false, and null when never set.
     */
    private Boolean disableWdRequestCancellation;
    
    private String lastBeneficialOwnerConfirmDate;

    public String getUserName() {
	return userName;
    }

    public void setUserName(String userName) {
	this.userName = userName;
    }

    public String getCasinoName() {
	return casinoName;
    }

    public void setCasinoName(String casinoName) {
	this.casinoName = casinoName;
    }

    public String getWdRequestCancellationStartDate() {
	return wdRequestCancellationStartDate;
    }

    public void setWdRequestCancellationStartDate(String wdRequestCancellationStartDate) {
	this.wdRequestCancellationStartDate = wdRequestCancellationStartDate;
    }

    public Boolean getDisableWdRequestCancellation() {
	return disableWdRequestCancellation;
    }

    public void setDisableWdRequestCancellation(Boolean disableWdRequestCancellation) {
	this.disableWdRequestCancellation = disableWdRequestCancellation;
    }

    public String getLastBeneficialOwnerConfirmDate() {
	return lastBeneficialOwnerConfirmDate;
    }

    public void setLastBeneficialOwnerConfirmDate(String lastBeneficialOwnerConfirmDate) {
	this.lastBeneficialOwnerConfirmDate = lastBeneficialOwnerConfirmDate;
    }

    /**
     * Prints the cancellation flag before the cancellation start date, which differs from the
     * field declaration order.
     */
    @Override
    public String toString() {
	return "UserPaymentsInfoData [userName=" + userName + ", casinoName=" + casinoName + ", disableWdRequestCancellation=" + disableWdRequestCancellation
		+ ", wdRequestCancellationStartDate=" + wdRequestCancellationStartDate + ", lastBeneficialOwnerConfirmDate=" + lastBeneficialOwnerConfirmDate + "]";
    }
}
