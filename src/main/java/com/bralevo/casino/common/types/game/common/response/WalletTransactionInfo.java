/*
 * Describes one wallet transaction. It holds identifiers (transaction code, system id, and the
 * code and date in UMS), an action type and a direction, the client type and platform, and an
 * OGPMoneyInfo amount. It also has a list of BalanceChangeResultInfo, a remote session code, a
 * description template key with a tag map, and a map of extra parameters. GetBalanceHistoryInfo
 * holds a list of these records. It is a plain holder: setters keep the references they are given,
 * and nothing is derived or validated.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

import java.util.List;
import java.util.Map;

public class WalletTransactionInfo implements IInfo {
    private String transactionCode;
    private String systemId;
    private String actionType;
    private String transactionCodeInUms; 
    /**
     * The date is kept as a string, not a time type. Its format is whatever the filling code
     * supplies, and any sort on it is textual.
     */
    private String transactionDateInUms;
    /**
     * The template key and its tag map are separate fields. Nothing in this class fills the
     * template with the tags.
     */
    private String descriptionTemplateKey;
    private Map<String, String> templateTags;
    private String clientType;
    private String clientPlatform;
    /**
     * A single amount for the whole transaction, while balanceChanges below may hold several
     * amounts. The class does not check that they add up to this one.
     */
    private OGPMoneyInfo amount;
    /**
     * Each element has its own balance type, amount and balance after. The list is null when
     * unset.
     */
    private List<BalanceChangeResultInfo> balanceChanges;
    private String remoteSessionCode;
    /**
     * The direction is free text, and no set of allowed values is enforced here.
     */
    private String direction;
    /**
     * Kept by reference like the tag map, so changes made by the caller show through the getter.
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
    
    @Override
	public String toString() {
		// Prints all fourteen fields. The money fields expand through OGPMoneyInfo.toString and
		// the balance changes through BalanceChangeResultInfo.toString.
		return "WalletTransactionInfo [transactionCode=" + transactionCode + ", systemId=" + systemId + ", actionType="
				+ actionType + ", transactionCodeInUms=" + transactionCodeInUms + ", transactionDateInUms="
				+ transactionDateInUms + ", descriptionTemplateKey=" + descriptionTemplateKey + ", templateTags="
				+ templateTags + ", clientType=" + clientType + ", clientPlatform=" + clientPlatform + ", amount="
				+ amount + ", balanceChanges=" + balanceChanges + ", remoteSessionCode=" + remoteSessionCode
				+ ", direction=" + direction + ", transactionExtraParameters=" + transactionExtraParameters + "]";
	} 
}
