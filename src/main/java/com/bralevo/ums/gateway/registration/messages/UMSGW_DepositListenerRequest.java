/*
 * Request message for the deposit listener call. It carries a method code and two optional
 * parameter blocks, one for APM payments and one for credit cards. An instance starts empty with
 * its MessagesEnum id and is filled through the setters. Readers use the IDepositListenerRequest
 * getters, and correlation handling comes from AbstractCorrelationIdGalaxyRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.payments.pojo.galaxy.ApmListenerRequestParametersData;
import com.bralevo.ums.common.types.payments.pojo.galaxy.CreditCardListenerRequestParametersData;
import com.bralevo.ums.common.types.registration.requests.IDepositListenerRequest;

public class UMSGW_DepositListenerRequest extends AbstractCorrelationIdGalaxyRequest implements IDepositListenerRequest{

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_DepositListenerRequest.getId();

	/**
	 * Null until setMethodCode is called. It is the only field that toString passes through
	 * SecurityUtils.getMaskedValue.
	 */
	private String methodCode;

	private ApmListenerRequestParametersData apmListenerRequestParameters;

	private CreditCardListenerRequestParametersData creditCardListenerRequestParameters;

	/**
	 * This is the only constructor, so every instance starts with all three fields null and must
	 * be populated through the setters.
	 */
	public UMSGW_DepositListenerRequest() {
		super(ID);
	}

	@Override
	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	@Override
	public ApmListenerRequestParametersData getApmListenerRequestParameters() {
		return apmListenerRequestParameters;
	}

	/**
	 * Only the getters are part of IDepositListenerRequest. The setters belong to this class
	 * alone.
	 */
	public void setApmListenerRequestParameters(
			ApmListenerRequestParametersData apmListenerRequestParameters) {
		this.apmListenerRequestParameters = apmListenerRequestParameters;
	}

	@Override
	public CreditCardListenerRequestParametersData getCreditCardListenerRequestParameters() {
		return creditCardListenerRequestParameters;
	}

	public void setCreditCardListenerRequestParameters(
			CreditCardListenerRequestParametersData creditCardListenerRequestParameters) {
		this.creditCardListenerRequestParameters = creditCardListenerRequestParameters;
	}

	@Override
	public String toString() {
		// The two parameter objects print through their own toString, and a null field prints as
		// the text null. The superclass text is appended inside an extra pair of brackets.
		return "UMSGW_DepositListenerRequest [methodCode=" + SecurityUtils.getMaskedValue(methodCode)
				+ ", apmListenerRequestParameters="
				+ apmListenerRequestParameters + ", creditCardListenerRequestParameters="
				+ creditCardListenerRequestParameters + ", ["+super.toString()+"]"+"]";
	}
}
