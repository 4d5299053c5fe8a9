/*
 * Game response holding session and registration details: a table session code, two text codes, a
 * date kept as text, and totals for a transferred amount and a transferred count.
 */
package com.bralevo.casino.common.types.game.response;

public class RegulatorLoginInfo extends AbstractCasinoGameInfo {
	private Long tableSessionCode;
	private String aamsCode;
	private String ropCode;
	/**
	 * Held as a String; this class neither parses nor formats the date.
	 */
	private String ropDate;
	/**
	 * A Double despite the cents in its name, so fractional values can be stored and are printed
	 * with a decimal point, for example 1250.0.
	 */
	private Double totalTransferAmountInCents;
	private Integer totalTransferFSBs;

	public Long getTableSessionCode() {
		return tableSessionCode;
	}

	public void setTableSessionCode(Long tableSessionCode) {
		this.tableSessionCode = tableSessionCode;
	}

	public String getAamsCode() {
		return aamsCode;
	}

	public void setAamsCode(String aamsCode) {
		this.aamsCode = aamsCode;
	}

	public String getRopCode() {
		return ropCode;
	}

	public void setRopCode(String ropCode) {
		this.ropCode = ropCode;
	}

	public String getRopDate() {
		return ropDate;
	}

	public void setRopDate(String ropDate) {
		this.ropDate = ropDate;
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
	 * Lists every field in declaration order, then appends the parent's text.
	 */
	@Override
	public String toString() {
		return "RegulatorLoginInfo [tableSessionCode=" + tableSessionCode + ", aamsCode=" + aamsCode + ", ropCode=" + ropCode + ", ropDate=" + ropDate
				+ ", totalTransferAmountInCents=" + totalTransferAmountInCents + ", totalTransferFSBs=" + totalTransferFSBs + ", " + super.toString() + "]";
	}
}
