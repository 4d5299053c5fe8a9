/*
 * Carries the data of one balance update: a change id, a version, the delta, the full balance, and
 * several exclusion and display fields. All fields are boxed and start as null, so an unset value
 * and a zero or false value stay distinct. Getters and setters read and write them with no checks.
 */
package com.bralevo.ums.common.types;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class BalanceUpdateInfo implements IInfo {
	
	private String balanceChangeId;
	/**
	 * Unlike the other balance classes, this holds the balance type as a Byte rather than a
	 * String.
	 */
	private Byte balanceType;
	private Long balanceVersion;
	/**
	 * Both delta and fullBalance use OGPMoneyInfo, while ignoredAmount is a plain Double with no
	 * money type.
	 */
	private OGPMoneyInfo delta;
	private String excludeBalanceId;
	private OGPMoneyInfo fullBalance;
	private Double ignoredAmount;
	private Long ignoredConnectionId;
	private Boolean showBalanceChange;
	
	public Double getIgnoredAmount() {
		return ignoredAmount;
	}
	public void setIgnoredAmount(Double ignoredAmount) {
		this.ignoredAmount = ignoredAmount;
	}
	public Long getIgnoredConnectionId() {
		return ignoredConnectionId;
	}
	public void setIgnoredConnectionId(Long ignoredConnectionId) {
		this.ignoredConnectionId = ignoredConnectionId;
	}
	public String getExcludeBalanceId() {
		return excludeBalanceId;
	}
	public void setExcludeBalanceId(String excludeBalanceId) {
		this.excludeBalanceId = excludeBalanceId;
	}
	public Long getBalanceVersion() {
		return balanceVersion;
	}
	public void setBalanceVersion(Long balanceVersion) {
		this.balanceVersion = balanceVersion;
	}
	public Byte getBalanceType() {
		return balanceType;
	}
	public void setBalanceType(Byte balanceType) {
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
	public String getBalanceChangeId() {
		return balanceChangeId;
	}
	public void setBalanceChangeId(String balanceChangeId) {
		this.balanceChangeId = balanceChangeId;
	}
	public Boolean getShowBalanceChange() {
		return showBalanceChange;
	}
	public void setShowBalanceChange(Boolean showBalanceChange) {
		this.showBalanceChange = showBalanceChange;
	}
	
	@Override
	public String toString() {
		// Prints the fields in an order that differs from their declaration order.
		return "BalanceUpdateInfo [ignoredAmount=" + ignoredAmount + ", ignoredConnectionId=" + ignoredConnectionId
				+ ", excludeBalanceId=" + excludeBalanceId + ", balanceVersion=" + balanceVersion + ", balanceType="
				+ balanceType + ", delta=" + delta + ", fullBalance=" + fullBalance + ", balanceChangeId="
				+ balanceChangeId + ", showBalanceChange=" + showBalanceChange + "]";
	}
	
	
}
