/*
 * Response to a get-balance request. It carries a list of BalanceUpdateInfo entries with the
 * inherited correlation id data, and it can be built empty and filled by setter, or filled at
 * construction.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.BalanceUpdateInfo;

import java.util.List;

public class GetBalanceInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private List<BalanceUpdateInfo> balanceUpdates;
	
	public GetBalanceInfo() {
		super();
	}

	/**
	 * Keeps the given list reference rather than a copy, so the caller and this object share one
	 * list.
	 */
	public GetBalanceInfo(List<BalanceUpdateInfo> balanceUpdates) {
		super();
		this.balanceUpdates = balanceUpdates;
	}

	public List<BalanceUpdateInfo> getBalanceUpdates() {
		return balanceUpdates;
	}

	public void setBalanceUpdates(List<BalanceUpdateInfo> balanceUpdates) {
		this.balanceUpdates = balanceUpdates;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetBalanceInfo [");
		info.append("balanceUpdates=" + this.balanceUpdates);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
