/*
 * Request holding the filters for a balance-history query: client platform and type, start and end
 * dates, transaction groups, two ignore flags, paging, date ordering and product. The no-argument
 * constructor fixes the message id, and callers then fill values through the setters. Nothing here
 * checks, converts or defaults any value, so unset fields stay null.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.requests.PagerRequest;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class GetBalanceHistoryRequest extends RequestMessage {
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryRequest.getId();

	private String clientPlatform;
	private String clientType;
	/**
	 * Both dates are kept as plain strings and never parsed here, so a malformed date passes
	 * through unchanged.
	 */
	private String endDate;
	/**
	 * The setter keeps the caller's list by reference, so later changes to that list show up in
	 * this request.
	 */
	private List<String> transactionGroups;
	private String startDate;
	/**
	 * Boolean wrappers rather than primitives, so an unset flag stays null instead of defaulting
	 * to false.
	 */
	private Boolean ignoreStartingEndingBalances;
	private Boolean ignorePlayerViewConf;
	private PagerRequest pagerRequest;
	private String orderByDate;
	private String product;
	
	public GetBalanceHistoryRequest(){
		super(ID);
	}

	public String getClientPlatform() {
		return clientPlatform;
	}

	public String getClientType() {
		return clientType;
	}

	public String getEndDate() {
		return endDate;
	}

	public List<String> getTransactionGroups() {
		return transactionGroups;
	}

	public String getStartDate() {
		return startDate;
	}

	public Boolean getIgnoreStartingEndingBalances() {
		return ignoreStartingEndingBalances;
	}

	public Boolean getIgnorePlayerViewConf() {
		return ignorePlayerViewConf;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setTransactionGroups(List<String> transactionGroups) {
		this.transactionGroups = transactionGroups;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setIgnoreStartingEndingBalances(Boolean ignoreStartingEndingBalances) {
		this.ignoreStartingEndingBalances = ignoreStartingEndingBalances;
	}

	public void setIgnorePlayerViewConf(Boolean ignorePlayerViewConf) {
		this.ignorePlayerViewConf = ignorePlayerViewConf;
	}

	public PagerRequest getPagerRequest() {
		return pagerRequest;
	}

	public void setPagerRequest(PagerRequest pagerRequest) {
		this.pagerRequest = pagerRequest;
	}

	public String getOrderByDate() {
		return orderByDate;
	}

	public void setOrderByDate(String orderByDate) {
		this.orderByDate = orderByDate;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, with unset ones shown as "null". It then
		// appends the parent's own text inside the closing bracket, so the message id state
		// appears too.
		return "GetBalanceHistoryRequest [clientPlatform=" + clientPlatform + ", clientType=" + clientType
				+ ", endDate=" + endDate + ", transactionGroups=" + transactionGroups + ", startDate=" + startDate
				+ ", ignoreStartingEndingBalances=" + ignoreStartingEndingBalances + ", ignorePlayerViewConf="
				+ ignorePlayerViewConf + ", pagerRequest=" + pagerRequest + ", orderByDate=" + orderByDate
				+ ", product=" + product + ", " + super.toString() + "]";
	}
}
