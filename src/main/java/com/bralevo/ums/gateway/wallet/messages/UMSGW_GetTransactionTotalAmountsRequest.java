/*
 * Request message for transaction total amounts between a start date and an end date, narrowed by
 * product, client platform and client type. Fields are filled by the JSON mapping or the setters
 * and read through the interface getters. The superclass supplies the message ID and correlation
 * handling.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IGetTransactionTotalAmounts;

public class UMSGW_GetTransactionTotalAmountsRequest extends AbstractCorrelationIdGalaxyRequest  implements IGetTransactionTotalAmounts{



	private static final long serialVersionUID = -6455743098721568047L;

	public static final Integer ID = MessagesEnum.UMSGW_GetTransactionTotalAmountsRequest.getId();

	private String clientPlatform;

	/**
	 * Gson writes this field as "clienttype" and, when reading, also accepts the three other
	 * listed casings, so "ClientType" in incoming JSON still lands here; an unlisted spelling such
	 * as "CLIENTTYPE" is ignored and leaves it null.
	 */
	@SerializedName(value = "clienttype", alternate = {"clientType", "ClientType", "Clienttype"})
	private String clientType;

	/**
	 * Both dates are kept as unparsed strings, so this class does not check their format or that
	 * the start comes before the end.
	 */
	private String endDate;
	private String startDate;
	private String product;

	public UMSGW_GetTransactionTotalAmountsRequest() {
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
	public String getStartDate() {
		return startDate;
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

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	@Override
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public String toString() {
		// Lists its own five fields first and appends the inherited state last, inside brackets.
		return "UMSGW_GetTransactionTotalAmountsRequest [clientPlatform=" + clientPlatform + ", clientType="
				+ clientType + ", endDate=" + endDate + ", startDate=" + startDate + ", product=" + product
				+ ", [" + super.toString() + "]]";
	}
}
