/*
 * Request message describing a fund transfer: behavior, transaction code and date, a Money amount,
 * action type, description, source and target wallet identifiers, and client details. Setters fill
 * it and the IFundTransferRequest getters read it back unchanged. The class keeps no rule linking
 * one field to another, so any field may be null. The constructor passes this type's MessagesEnum
 * id to the correlation-id request base, and toString lists all twelve fields followed by the base
 * class's own text.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.pojo.Money;
import com.bralevo.ums.common.types.wallet.request.IFundTransferRequest;

public class UMSGW_FundTransferRequest extends AbstractCorrelationIdGalaxyRequest implements IFundTransferRequest {

	/**
	 * Fixed serialization version. Changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -5996046762797744423L;

	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_FundTransferRequest.getId();

	private String behavior;
	private String transactionCode;
	private String transactionDate;
	/**
	 * Stored without validation. toString prints it through Money's own toString.
	 */
	private Money amount;

	private String actionType;
	private String description;

	/**
	 * The source and target wallet identifiers are stored and returned exactly as given. The class
	 * does not compare them or look them up.
	 */
	private String sourceFTWallet;
	private String targetFTWallet;

	/**
	 * Gson writes this field under "clienttype" and, when reading, also accepts "clientType",
	 * "ClientType" or "Clienttype". If a JSON object holds several of these keys, the last one
	 * read sets the field.
	 */
	@SerializedName(value = "clienttype", alternate = { "clientType", "ClientType", "Clienttype" })
	private String clientType;
	/**
	 * Client platform, promotion code and client channel are kept as received and are only read
	 * back through the interface getters and toString.
	 */
	private String clientPlatform;
	private String promotionCode;
	private String clientChannel;

	public UMSGW_FundTransferRequest() {
		super(ID);
	}

	@Override
	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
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
	public Money getAmount() {
		return amount;
	}

	public void setAmount(Money amount) {
		this.amount = amount;
	}

	@Override
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getSourceFTWallet() {
		return sourceFTWallet;
	}

	public void setSourceFTWallet(String sourceFTWallet) {
		this.sourceFTWallet = sourceFTWallet;
	}

	@Override
	public String getTargetFTWallet() {
		return targetFTWallet;
	}

	public void setTargetFTWallet(String targetFTWallet) {
		this.targetFTWallet = targetFTWallet;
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
	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	@Override
	public String getClientChannel() {
		return clientChannel;
	}

	public void setClientChannel(String clientChannel) {
		this.clientChannel = clientChannel;
	}

	/**
	 * With only behavior set to "X", the result reads "FundTransferRequest [behavior=X,
	 * transactionCode=null, transactionDate=null, amount=null, ..., clientChannel=null, [<base
	 * text>]]". The base class's text always comes last, inside its own brackets.
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("FundTransferRequest [");

		builder.append("behavior=").append(behavior);
		builder.append(", transactionCode=").append(transactionCode);
		builder.append(", transactionDate=").append(transactionDate);
		builder.append(", amount=").append(amount);
		builder.append(", actionType=").append(actionType);
		builder.append(", description=").append(description);
		builder.append(", sourceFTWallet=").append(sourceFTWallet);
		builder.append(", targetFTWallet=").append(targetFTWallet);
		builder.append(", clientType=").append(clientType);
		builder.append(", clientPlatform=").append(clientPlatform);
		builder.append(", promotionCode=").append(promotionCode);
		builder.append(", clientChannel=").append(clientChannel);

		builder.append(", [").append(super.toString()).append("]");
		builder.append("]");

		return builder.toString();
	}
}
