/*
 * Response payload describing a table's balance. It extends AbstractCasinoGameInfo with a table
 * session code, two further string codes and a timestamp, a balance version, the last balance
 * change, the balance and a free spins count. Every field is boxed and starts null, and is set
 * only through setters with no checks between fields.
 */
package com.bralevo.casino.common.types.game.response;

public class TableBalanceInfo extends AbstractCasinoGameInfo{
	private String tableSessionCode;
	private String aamsCode;
	private String ropCode;
	/**
	 * Timestamp kept as plain text; no parsing or format check happens here.
	 */
	private String ropTimestamp;
	private Long balanceVersion;
	/**
	 * Money values here are Double, unlike the Long cent amount in TableBroughtAmountInfo, so they
	 * carry floating-point rounding.
	 */
	private Double balanceChange;
	private Double balance;
	private Integer freeSpinsCount;
	public String getTableSessionCode() {
		return tableSessionCode;
	}
	public void setTableSessionCode(String tableSessionCode) {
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
	public String getRopTimestamp() {
		return ropTimestamp;
	}
	public void setRopTimestamp(String ropTimestamp) {
		this.ropTimestamp = ropTimestamp;
	}
	public Long getBalanceVersion() {
		return balanceVersion;
	}
	public void setBalanceVersion(Long balanceVersion) {
		this.balanceVersion = balanceVersion;
	}
	public Double getBalanceChange() {
		return balanceChange;
	}
	public void setBalanceChange(Double balanceChange) {
		this.balanceChange = balanceChange;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
	public Integer getFreeSpinsCount() {
		return freeSpinsCount;
	}
	public void setFreeSpinsCount(Integer freeSpinsCount) {
		this.freeSpinsCount = freeSpinsCount;
	}
	/**
	 * Ends with the superclass's toString so inherited fields show on the same line.
	 */
	@Override
	public String toString() {
		return "TableBalanceInfo [aamsCode=" + aamsCode + ", aamsCode=" + aamsCode + ", ropDate=" + ropCode
				+ ", ropTimestamp=" + ropTimestamp + ", balanceVersion=" + balanceVersion + ", balanceChange="
				+ balanceChange + ", balance=" + balance + ", freeSpinsCount=" + freeSpinsCount + ", "
				+ super.toString() + "]";
	}



}
