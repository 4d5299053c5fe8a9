/*
 * Request for wallet balance history with paging. It holds a date range, transaction groups, a
 * product, paging and ordering options and three Boolean switches, which consumers read through
 * IGetBalanceHistory. Each getter returns the stored field as is, so an unset Boolean comes back
 * as null rather than false and callers have to handle null. The constructor stamps the
 * MessagesEnum id onto the correlation-id request base. toString prints all eleven fields and then
 * the base text.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.pager.PagerRequest;
import com.bralevo.ums.common.types.wallet.request.IGetBalanceHistory;

import java.util.List;

public class UMSGW_GetBalanceHistoryRequest extends AbstractCorrelationIdGalaxyRequest implements IGetBalanceHistory {

	private static final long serialVersionUID = -6455743098721568046L;
	
   	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryRequest.getId();	
 
   	private String clientPlatform;
   	/**
   	 * Gson writes this field as "clienttype" and also accepts "clientType", "ClientType" and
   	 * "Clienttype" when reading. When several of these keys appear, the last one read wins.
   	 */
   	@SerializedName(value = "clienttype", alternate = { "clientType", "ClientType", "Clienttype" })
   	private String clientType;
   	/**
   	 * Start and end dates stay as strings and are neither parsed nor compared here, so a start
   	 * later than the end passes through unchanged.
   	 */
   	private String endDate;
   	/**
   	 * The list is stored and returned by reference, so changes made by the caller after
   	 * setTransactionGroups are visible through getTransactionGroups.
   	 */
   	private List<String> transactionGroups;
   	private String startDate;
   	/**
   	 * Boxed Booleans have three states: true, false, or null when not supplied. Unboxing a null
   	 * value into a primitive boolean throws NullPointerException.
   	 */
   	private Boolean ignoreStartingEndingBalances;
   	private Boolean ignorePlayerViewConf;
   	private PagerRequest pagerRequest;
   	private String orderByDate;
   	private String product;
   	private Boolean returnSummary;
   
   	public UMSGW_GetBalanceHistoryRequest() {
   		super(ID);		
   	}

	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}

	@Override
	public String getClientType() {
		return clientType;
	}

	@Override
	public String getEndDate() {
		return endDate;
	}

	@Override
	public List<String> getTransactionGroups() {
		return transactionGroups;
	}

	@Override
	public String getStartDate() {
		return startDate;
	}

	@Override
	public Boolean getIgnoreStartingEndingBalances() {
		return ignoreStartingEndingBalances;
	}

	@Override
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
	
	@Override
	public PagerRequest getPagerRequest() {
		return pagerRequest;
	}

	public void setPagerRequest(PagerRequest pagerRequest) {
		this.pagerRequest = pagerRequest;
	}

	@Override
	public String getOrderByDate() {
		return orderByDate;
	}

	public void setOrderByDate(String orderByDate) {
		this.orderByDate = orderByDate;
	}
		
	@Override
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public Boolean getReturnSummary() {
		return returnSummary;
	}

	public void setReturnSummary(Boolean returnSummary) {
		this.returnSummary = returnSummary;
	}

	/**
	 * With only product set to "P", the result is "GetBalanceHistoryRequest [clientPlatform=null,
	 * ..., product=P, returnSummary=null, [<base text>]]". The fields appear in declaration order,
	 * not setter order.
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();		
		builder.append("GetBalanceHistoryRequest [");

		builder.append("clientPlatform=").append(clientPlatform);
		builder.append(", clientType=").append(clientType);
		builder.append(", endDate=").append(endDate);
		builder.append(", transactionGroups=").append(transactionGroups);
		builder.append(", startDate=").append(startDate);
		builder.append(", ignoreStartingEndingBalances=").append(ignoreStartingEndingBalances);
		builder.append(", ignorePlayerViewConf=").append(ignorePlayerViewConf);
		builder.append(", pagerRequest=").append(pagerRequest);
		builder.append(", orderByDate=").append(orderByDate);
		builder.append(", product=").append(product);
		builder.append(", returnSummary=").append(returnSummary);

		builder.append(", [").append(super.toString()).append("]");
		builder.append("]");

		return builder.toString();
	}		
}
