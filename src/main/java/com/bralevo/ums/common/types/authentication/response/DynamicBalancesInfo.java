/*
 * Response holding a list of DynamicBalanceInfo entries and a response timestamp string, plus the
 * inherited correlation id data. It can be created empty and filled through the setters, or filled
 * in one step with the two-argument constructor.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.DynamicBalanceInfo;

import java.util.List;

public class DynamicBalancesInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Kept as a plain String. No format is parsed or checked here, so whatever text the producer
	 * sets is passed on unchanged.
	 */
	private String responseTimestamp;
	private List<DynamicBalanceInfo> balances;

	public DynamicBalancesInfo() {
		super();
	}

	/**
	 * Stores the caller's list reference directly, so any later change to that list is also seen
	 * through getBalances and in toString.
	 */
	public DynamicBalancesInfo(String responseTimestamp, List<DynamicBalanceInfo> balances) {
		super();
		this.responseTimestamp = responseTimestamp;
		this.balances = balances;
	}

	public String getResponseTimestamp() {
		return responseTimestamp;
	}

	public void setResponseTimestamp(String responseTimestamp) {
		this.responseTimestamp = responseTimestamp;
	}

	public List<DynamicBalanceInfo> getBalances() {
		return balances;
	}

	public void setBalances(List<DynamicBalanceInfo> balances) {
		this.balances = balances;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("DynamicBalancesInfo [");
		info.append("responseTimestamp=" + this.responseTimestamp);
		info.append(", balances=" + this.balances);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
