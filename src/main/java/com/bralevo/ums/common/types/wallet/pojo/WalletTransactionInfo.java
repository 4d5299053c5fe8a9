/*
 * Describes one wallet transaction as plain data: a transaction code plus a separate UMS
 * transaction code and date, the system, action type, direction and client details, the amount,
 * resulting balance changes, a description template key with its tags, a remote session code,
 * optional regulator data and extra parameters. Every setter stores the given reference and every
 * getter returns it, so lists and maps are shared with whoever supplied them. Nothing enforces
 * which fields must be present, and toString prints null for any field never set.
 */
package com.bralevo.ums.common.types.wallet.pojo;

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.ums.common.types.BalanceChangeResultInfo;

import java.util.List;
import java.util.Map;

public class WalletTransactionInfo {

    private String transactionCode;
    private String systemId;
    private String actionType;
    private String transactionCodeInUms;
    /**
     * The UMS transaction date is kept as a string; its format is set by whoever fills it.
     */
    private String transactionDateInUms;
    private String descriptionTemplateKey;
    /**
     * Kept as a separate map beside descriptionTemplateKey; the two are set independently, so a
     * key may arrive without tags or tags without a key.
     */
    private Map<String, String> templateTags;
    private String clientType;
    private String clientPlatform;
    private OGPMoneyInfo amount;
    /**
     * Each entry is a BalanceChangeResultInfo; null and an empty list are distinct states.
     */
    private List<BalanceChangeResultInfo> balanceChanges;
    private String remoteSessionCode;
    private String direction;
    /**
     * Typed as the RegulatorData marker, so it can hold, for example, a RegulatorItalianData, a
     * RegulatorItalianTransactionData or null. Readers must check the concrete type before
     * casting.
     */
    private RegulatorData regulatorData;
    /**
     * Free-form string pairs stored by reference; none of them are interpreted here.
     */
    private Map<String, String> transactionExtraParameters;

    public String getTransactionCode() {
	return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
	this.transactionCode = transactionCode;
    }

    public String getSystemId() {
	return systemId;
    }

    public void setSystemId(String systemId) {
	this.systemId = systemId;
    }

    public String getActionType() {
	return actionType;
    }

    public void setActionType(String actionType) {
	this.actionType = actionType;
    }

    public String getTransactionCodeInUms() {
	return transactionCodeInUms;
    }

    public void setTransactionCodeInUms(String transactionCodeInUms) {
	this.transactionCodeInUms = transactionCodeInUms;
    }

    public String getTransactionDateInUms() {
	return transactionDateInUms;
    }

    public void setTransactionDateInUms(String transactionDateInUms) {
	this.transactionDateInUms = transactionDateInUms;
    }

    public String getDescriptionTemplateKey() {
	return descriptionTemplateKey;
    }

    public void setDescriptionTemplateKey(String descriptionTemplateKey) {
	this.descriptionTemplateKey = descriptionTemplateKey;
    }

    public Map<String, String> getTemplateTags() {
	return templateTags;
    }

    public void setTemplateTags(Map<String, String> templateTags) {
	this.templateTags = templateTags;
    }

    public String getClientType() {
	return clientType;
    }

    public void setClientType(String clientType) {
	this.clientType = clientType;
    }

    public String getClientPlatform() {
	return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
	this.clientPlatform = clientPlatform;
    }

    public OGPMoneyInfo getAmount() {
	return amount;
    }

    public void setAmount(OGPMoneyInfo amount) {
	this.amount = amount;
    }

    public List<BalanceChangeResultInfo> getBalanceChanges() {
	return balanceChanges;
    }

    public void setBalanceChanges(List<BalanceChangeResultInfo> balanceChanges) {
	this.balanceChanges = balanceChanges;
    }

    public String getRemoteSessionCode() {
	return remoteSessionCode;
    }

    public void setRemoteSessionCode(String remoteSessionCode) {
	this.remoteSessionCode = remoteSessionCode;
    }

    public String getDirection() {
	return direction;
    }

    public void setDirection(String direction) {
	this.direction = direction;
    }
    
    public Map<String, String> getTransactionExtraParameters() {
        return transactionExtraParameters;
    }

    public void setTransactionExtraParameters(Map<String, String> transactionExtraParameters) {
        this.transactionExtraParameters = transactionExtraParameters;
    }
    

    public RegulatorData getRegulatorData() {
		return regulatorData;
	}
	public void setRegulatorData(RegulatorData regulatorData) {
		this.regulatorData = regulatorData;
	}

	/**
	 * Embeds regulatorData through its own toString, so a RegulatorItalianTransactionData with
	 * request id r1 appears as regulatorData=RegulatorItalianTransactionData [requestId=r1, ...].
	 * Maps and lists print through their own toString.
	 */
	@Override
    public String toString() {
	return "WalletTransactionInfo [transactionCode=" + transactionCode + ", systemId=" + systemId + ", actionType=" + actionType + ", transactionCodeInUms=" + transactionCodeInUms
		+ ", transactionDateInUms=" + transactionDateInUms + ", descriptionTemplateKey=" + descriptionTemplateKey + ", templateTags=" + templateTags + ", clientType=" + clientType
		+ ", clientPlatform=" + clientPlatform + ", amount=" + amount + ", balanceChanges=" + balanceChanges + ", remoteSessionCode=" + remoteSessionCode + ", direction=" + direction
		+ ", regulatorData=" + regulatorData + ", transactionExtraParameters=" + transactionExtraParameters + "]";
    }

}
