/*
 * Response that bundles the responsible-gaming configuration as seven typed lists: timeout,
 * reality check, session timer, bet limit, login limits, loss limit and product limit items. It
 * also carries inherited correlation data. Every list starts as an empty ArrayList, so a freshly
 * built instance can be read or appended to without null checks. A setter swaps in the caller's
 * list by reference, and passing null there brings back the null case that the initial values
 * avoid.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.BetLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LoginLimitsConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LossLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.ProductLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.RealityCheckConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.SessionTimerConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.TimeoutConfigurationItemData;

import java.util.ArrayList;
import java.util.List;

public class GetRgConfigurationInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each list is created empty at construction, so getters return a non-null list until a setter
	 * replaces it.
	 */
	private List<TimeoutConfigurationItemData> timeoutConfigurationItems = new ArrayList<TimeoutConfigurationItemData>();
	private List<RealityCheckConfigurationItemData> realityCheckConfigurationItems = new ArrayList<RealityCheckConfigurationItemData>();
	private List<SessionTimerConfigurationItemData> sessionTimerConfigurationItems = new ArrayList<SessionTimerConfigurationItemData>();
	private List<BetLimitConfigurationItemData> betLimitConfigurationItems = new ArrayList<BetLimitConfigurationItemData>();
	private List<LoginLimitsConfigurationItemData> loginLimitsConfigurationItems = new ArrayList<LoginLimitsConfigurationItemData>();
	private List<LossLimitConfigurationItemData> lossLimitConfigurationItems = new ArrayList<LossLimitConfigurationItemData>();
	private List<ProductLimitConfigurationItemData> productLimitConfigurationItems = new ArrayList<ProductLimitConfigurationItemData>();
	
	/**
	 * Returns the live list, so callers may add items directly instead of building a new list and
	 * calling the setter.
	 */
	public List<TimeoutConfigurationItemData> getTimeoutConfigurationItems() {
		return timeoutConfigurationItems;
	}
	/**
	 * Replaces the list reference rather than copying its elements, so the caller and this object
	 * share one list afterwards.
	 */
	public void setTimeoutConfigurationItems(List<TimeoutConfigurationItemData> timeoutConfigurationItems) {
		this.timeoutConfigurationItems = timeoutConfigurationItems;
	}
	
	public List<RealityCheckConfigurationItemData> getRealityCheckConfigurationItems() {
		return realityCheckConfigurationItems;
	}
	public void setRealityCheckConfigurationItems(List<RealityCheckConfigurationItemData> realityCheckConfigurationItems) {
		this.realityCheckConfigurationItems = realityCheckConfigurationItems;
	}
	
	public List<SessionTimerConfigurationItemData> getSessionTimerConfigurationItems() {
		return sessionTimerConfigurationItems;
	}
	public void setSessionTimerConfigurationItems(List<SessionTimerConfigurationItemData> sessionTimerConfigurationItems) {
		this.sessionTimerConfigurationItems = sessionTimerConfigurationItems;
	}
	
	public List<BetLimitConfigurationItemData> getBetLimitConfigurationItems() {
		return betLimitConfigurationItems;
	}
	public void setBetLimitConfigurationItems(List<BetLimitConfigurationItemData> betLimitConfigurationItems) {
		this.betLimitConfigurationItems = betLimitConfigurationItems;
	}
	
	public List<LoginLimitsConfigurationItemData> getLoginLimitsConfigurationItems() {
		return loginLimitsConfigurationItems;
	}
	public void setLoginLimitsConfigurationItems(List<LoginLimitsConfigurationItemData> loginLimitsConfigurationItems) {
		this.loginLimitsConfigurationItems = loginLimitsConfigurationItems;
	}
	
	public List<LossLimitConfigurationItemData> getLossLimitConfigurationItems() {
		return lossLimitConfigurationItems;
	}
	public void setLossLimitConfigurationItems(List<LossLimitConfigurationItemData> lossLimitConfigurationItems) {
		this.lossLimitConfigurationItems = lossLimitConfigurationItems;
	}
	
	/**
	 * Same live-list rule as the other getters: items added to the returned list become part of
	 * this response.
	 */
	public List<ProductLimitConfigurationItemData> getProductLimitConfigurationItems() {
		return productLimitConfigurationItems;
	}
	public void setProductLimitConfigurationItems(List<ProductLimitConfigurationItemData> productLimitConfigurationItems) {
		this.productLimitConfigurationItems = productLimitConfigurationItems;
	}

	@Override
	public String toString() {
		// Prints the seven lists in the order they are declared, then the inherited text in
		// brackets, for example timeoutConfigurationItems=[], realityCheckConfigurationItems=[],
		// and so on through productLimitConfigurationItems=[], [S]].
		return "GetRgConfigurationInfo [timeoutConfigurationItems=" + timeoutConfigurationItems 
				+ ", realityCheckConfigurationItems=" + realityCheckConfigurationItems
				+ ", sessionTimerConfigurationItems=" + sessionTimerConfigurationItems
				+ ", betLimitConfigurationItems=" + betLimitConfigurationItems
				+ ", loginLimitsConfigurationItems=" + loginLimitsConfigurationItems
				+ ", lossLimitConfigurationItems=" + lossLimitConfigurationItems
				+ ", productLimitConfigurationItems=" + productLimitConfigurationItems
				+ ", ["
				+ super.toString() + "]" +
				']';
	}

	
}
