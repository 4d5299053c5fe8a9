/*
 * Request message describing an internal fund transfer from a source balance type to a target
 * balance type. It carries the amount as a money object, along with a code, a date, an admin
 * comment, a promotional code and a bonus flag. Values arrive through the JSON mapping or the
 * setters and are read by handlers through the interface getters. Client type and platform travel
 * alongside, and the superclass supplies the message ID and correlation handling.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IInternalFundTransfer;

public class UMSGW_InternalFundTransferRequest extends AbstractCorrelationIdGalaxyRequest implements IInternalFundTransfer{

	private static final long serialVersionUID = 5989388988713601791L;

	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_InternalFundTransferRequest.getId();

	/**
	 * Code and date are plain strings. Nothing here validates them or checks that the source and
	 * target balance types differ.
	 */
	private String internalFundTransferCode;
	private String internalFundTransferDate;
	private String sourceBalanceType;
	private String targetBalanceType;
	/**
	 * Held by reference: setAmount stores the given object and getAmount returns that same object,
	 * so a later change through either reference is visible to the other.
	 */
	private OGPMoneyInfo amount;
	private String adminComment;
	private String promotionalCode;
	/**
	 * Because this is a boxed Boolean, it can be true, false, or null when absent from the input.
	 * Code that unboxes it must handle null first.
	 */
	private Boolean loseBonus;


	/**
	 * Uses the same multi-casing Gson mapping as the other gateway requests: it is written as
	 * "clienttype" and read from any of the four listed spellings.
	 */
	@SerializedName(value = "clienttype", alternate = {"clientType", "ClientType", "Clienttype"})
	private String clientType;

private String clientPlatform;
	
	@Override
	public String getClientType() {
		return clientType;
	}

	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}




	/**
	 * Constructor.
	 */
	public UMSGW_InternalFundTransferRequest() {
		// Passes the enum ID so the superclass tags every instance of this request with it.
		super(ID);
	}

	@Override
	public String getInternalFundTransferCode() {
		return internalFundTransferCode;
	}

	@Override
	public String getInternalFundTransferDate() {
		return internalFundTransferDate;
	}

	@Override
	public String getSourceBalanceType() {
		return sourceBalanceType;
	}

	@Override
	public String getTargetBalanceType() {
		return targetBalanceType;
	}

	@Override
	public OGPMoneyInfo getAmount() {
		return amount;
	}

	@Override
	public String getAdminComment() {
		return adminComment;
	}

	@Override
	public String getPromotionalCode() {
		return promotionalCode;
	}

	@Override
	public Boolean getLoseBonus() {
		return loseBonus;
	}

	public void setInternalFundTransferCode(String internalFundTransferCode) {
		this.internalFundTransferCode = internalFundTransferCode;
	}

	public void setInternalFundTransferDate(String internalFundTransferDate) {
		this.internalFundTransferDate = internalFundTransferDate;
	}

	public void setSourceBalanceType(String sourceBalanceType) {
		this.sourceBalanceType = sourceBalanceType;
	}

	public void setTargetBalanceType(String targetBalanceType) {
		this.targetBalanceType = targetBalanceType;
	}

	public void setAmount(OGPMoneyInfo amount) {
		this.amount = amount;
	}

	public void setAdminComment(String adminComment) {
		this.adminComment = adminComment;
	}

	public void setPromotionalCode(String promotionalCode) {
		this.promotionalCode = promotionalCode;
	}

	public void setLoseBonus(Boolean loseBonus) {
		this.loseBonus = loseBonus;
	}
	
	@Override
	public String toString() {
		// Lists every field, including the admin comment and promotional code, and then appends
		// the superclass text in brackets. The amount is printed through the money class's own
		// toString.
		return "InternalFundTransferRequest [internalFundTransferCode=" + internalFundTransferCode
				+ ", internalFundTransferDate=" + internalFundTransferDate + ", sourceBalanceType=" + sourceBalanceType
				+ ", targetBalanceType=" + targetBalanceType + ", amount=" + amount + ", adminComment=" + adminComment
				+ ", promotionalCode=" + promotionalCode + ", loseBonus=" + loseBonus + ", clientType=" + clientType + ", clientPlatform=" + clientPlatform + ", ["
				+ super.toString() + "]]";
	}
}
