/*
 * Holds Italian regulator details for a wallet transaction: its amount and code, a participation
 * start date and code, and an aamsSessionCode. It is a RegulatorData payload that
 * WalletTransactionInfo can carry, with plain accessors and no checks.
 */
package com.bralevo.ums.common.types.wallet.pojo;

import com.bralevo.ums.common.types.pojo.Money;

public class RegulatorItalianData implements RegulatorData {
	
	private Money transactionAmount;
	private String transactionCode;
	/**
	 * Kept as a string; no date parsing or format check is done here.
	 */
	private String participationStartDate;
	private String participationCode;
	private String aamsSessionCode;

	public Money getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(Money transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public String getTransactionCode() {
		return transactionCode;
	}
	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getParticipationStartDate() {
		return participationStartDate;
	}
	public void setParticipationStartDate(String participationStartDate) {
		this.participationStartDate = participationStartDate;
	}

	public String getParticipationCode() {
		return participationCode;
	}
	public void setParticipationCode(String participationCode) {
		this.participationCode = participationCode;
	}


	public String getAamsSessionCode() {
		return aamsSessionCode;
	}
	public void setAamsSessionCode(String aamsSessionCode) {
		this.aamsSessionCode = aamsSessionCode;
	}
	
	/**
	 * Reads every value through its getter and lists the fields in reverse declaration order, so a
	 * subclass overriding a getter changes what is printed.
	 */
	@Override
	public String toString() {
		return "RegulatorItalianData [aamsSessionCode=" + getAamsSessionCode() + ", participationCode=" + getParticipationCode() + ", participationStartDate="
				+ getParticipationStartDate() + ", transactionCode=" + getTransactionCode() + ", transactionAmount=" + getTransactionAmount() + "]";
	}
	
}
