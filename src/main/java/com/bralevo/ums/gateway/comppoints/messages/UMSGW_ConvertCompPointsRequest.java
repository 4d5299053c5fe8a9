/*
 * Request to convert comp points. It carries the transaction code and date, the amount, the
 * conversion type, rate and rule id, a description, and the client type, platform and remote IP.
 * Every value is a String set through setters or Gson and read through the
 * IConvertCompPointsRequest getters. This class parses and validates none of these values, so
 * numeric and date text is kept exactly as received.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.comppoints.request.IConvertCompPointsRequest;

public class UMSGW_ConvertCompPointsRequest extends AbstractCorrelationIdGalaxyRequest implements IConvertCompPointsRequest {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_ConvertCompPointsRequest.getId();
	
	private String transactionCode;
	private String transactionDate;
	/**
	 * Held as text, so an amount sent as 12.50 is kept as the characters 12.50. No numeric
	 * conversion or range check happens here.
	 */
	private String compsAmount;
	private String convertType;
	/**
	 * Gson writes this field as clienttype and reads it from any of four spellings. When more than
	 * one of those keys appears, the one parsed last is kept.
	 */
	@SerializedName(value = "clienttype", alternate = { "clientType", "ClientType", "Clienttype" })
	private String clientType;
	private String clientPlatform;
	private String remoteIp;
	/**
	 * A string like the amount, so a rate such as 0.01 is kept exactly as received and is not
	 * computed or checked in this class.
	 */
	private String conversionRate;
	private String description;
	private String conversionRuleId;
	
	public UMSGW_ConvertCompPointsRequest() {
		// The only constructor. It sets the message id, and every field stays null until a setter
		// or Gson fills it.
		super(ID);
	}

	@Override
	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	@Override
	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	@Override
	public String getCompsAmount() {
		return compsAmount;
	}

	public void setCompsAmount(String compsAmount) {
		this.compsAmount = compsAmount;
	}

	@Override
	public String getConvertType() {
		return convertType;
	}

	public void setConvertType(String convertType) {
		this.convertType = convertType;
	}

	@Override
	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	@Override
	public String getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	@Override
	public String getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getConversionRuleId() {
		return conversionRuleId;
	}

	public void setConversionRuleId(String conversionRuleId) {
		this.conversionRuleId = conversionRuleId;
	}

	@Override
	public String toString() {
		// No field is masked here: the remote IP and every other value print as stored. The base
		// class text follows inside the trailing brackets.
		return "UMSGW_ConvertCompPointsRequest [transactionCode=" + transactionCode + ", transactionDate="
				+ transactionDate + ", compsAmount=" + compsAmount + ", convertType=" + convertType + ", clientType="
				+ clientType + ", clientPlatform=" + clientPlatform + ", remoteIp=" + remoteIp + ", conversionRate="
				+ conversionRate + ", description=" + description + ", conversionRuleId=" + conversionRuleId + ", [" + super.toString() + "]]";
	}
}
