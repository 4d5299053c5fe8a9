/*
 * Response payload for a table money transaction. It adds two string codes, a last date as text, a
 * total transfer amount and a total FSB count to the fields of AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.response;

public class TableMoneyTransactionInfo extends AbstractCasinoGameInfo{
	private String aamsCode;
	private String lastRopCode;
	private String lastRopDate;
	/**
	 * Named in cents but typed Double, unlike the Long total in TableBroughtAmountInfo, so moving
	 * a value between the two needs an explicit conversion and a rounding choice.
	 */
	private Double totalTransferAmountInCents;
	private Integer totalTransferFSBs;

	public String getAamsCode() {
		return aamsCode;
	}

	public void setAamsCode(String aamsCode) {
		this.aamsCode = aamsCode;
	}

	public String getLastRopCode() {
		return lastRopCode;
	}

	public void setLastRopCode(String lastRopCode) {
		this.lastRopCode = lastRopCode;
	}

	public String getLastRopDate() {
		return lastRopDate;
	}

	public void setLastRopDate(String lastRopDate) {
		this.lastRopDate = lastRopDate;
	}

	public Double getTotalTransferAmountInCents() {
		return totalTransferAmountInCents;
	}

	public void setTotalTransferAmountInCents(Double totalTransferAmountInCents) {
		this.totalTransferAmountInCents = totalTransferAmountInCents;
	}

	public Integer getTotalTransferFSBs() {
		return totalTransferFSBs;
	}

	public void setTotalTransferFSBs(Integer totalTransferFSBs) {
		this.totalTransferFSBs = totalTransferFSBs;
	}
	
	/**
	 * Prints every field, then the superclass's toString.
	 */
	@Override
	public String toString() {
		return "RegulatorLoginInfo [aamsCode=" + aamsCode + ", lastRopCode=" + lastRopCode + ", lastRopDate="
				+ lastRopDate + ", totalTransferAmountInCents=" + totalTransferAmountInCents + ", totalTransferFSBs="
				+ totalTransferFSBs + ", " + super.toString() + "]";
	}
}
