/*
 * Request message for buying a bonus. It is a mutable holder of transaction code, date, amount,
 * key-value parameters and remote IP; setters fill it and the IBuyBonus getters read it. The
 * constructor registers this type's MessagesEnum id with the correlation-id request superclass.
 * toString renders every field and then the superclass text. No field is checked or defaulted, so
 * each getter returns null until its setter has run.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IBuyBonus;

import java.util.List;

public class UMSGW_BuyBonusRequest extends AbstractCorrelationIdGalaxyRequest implements IBuyBonus {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_BuyBonusRequest.getId();
	
	private String transactionCode;
	private String transactionDate;	
	private OGPMoneyInfo amount;
	/**
	 * The list is kept by reference: neither getParameters nor setParameters copies or wraps it,
	 * so a caller's later changes to the list show up in this request.
	 */
	private List<KeyValue> parameters;	
	private String remoteIp;

	
	public UMSGW_BuyBonusRequest() {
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
    public OGPMoneyInfo getAmount() {
        return amount;
    }

    
    public void setAmount(OGPMoneyInfo amount) {
        this.amount = amount;
    }

    
    @Override
    public List<KeyValue> getParameters() {
        return parameters;
    }

    
    public void setParameters(List<KeyValue> parameters) {
        this.parameters = parameters;
    }

    @Override
	public String getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}	
	
	/**
	 * Produces text such as "BuyBonusRequest [transactionCode=T1, transactionDate=null, ...,
	 * [<superclass text>]]". StringBuilder prints unset fields as null, and amount and parameters
	 * appear through their own toString.
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("BuyBonusRequest [");

		builder.append("transactionCode=").append(transactionCode);
		builder.append(", transactionDate=").append(transactionDate);
		builder.append(", amount=").append(amount);
		builder.append(", parameters=").append(parameters);
		builder.append(", remoteIp=").append(remoteIp);

		builder.append(", [").append(super.toString()).append("]");
		builder.append("]");

		return builder.toString();
	}
}
