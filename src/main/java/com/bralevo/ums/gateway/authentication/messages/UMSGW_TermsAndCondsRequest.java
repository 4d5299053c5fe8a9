/*
 * Carries a terms-and-conditions request holding whether the terms are accepted and a reference to
 * the terms version. It is tagged with its MessagesEnum ID through the correlation-ID request
 * superclass, and its getters serve ITermsAndCondsRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ITermsAndCondsRequest;

public class UMSGW_TermsAndCondsRequest  extends AbstractCorrelationIdGalaxyRequest implements ITermsAndCondsRequest {

	private static final long serialVersionUID = -499634348697302084L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSTermsAndConditionsRequest.getId();
	
	/**
	 * A Boolean object, so null for "not supplied" stays distinct from an explicit false.
	 */
	private Boolean accept;
	private String termVersionReference;

	public UMSGW_TermsAndCondsRequest() {
		super(ID);
	}
	
	public UMSGW_TermsAndCondsRequest(Boolean accept, String termVersionReference) {
		// Delegating to the no-argument constructor keeps the ID hand-off to super in one place,
		// and the two fields are filled afterwards.
		this();
		this.accept = accept;
		this.termVersionReference = termVersionReference;
	}
	
	@Override
	public Boolean getAccept() {
		return accept;
	}

	public void setAccept(Boolean accept) {
		this.accept = accept;
	}

	@Override
	public String getTermVersionReference() {
		return termVersionReference;
	}

	public void setTermVersionReference(String termVersionReference) {
		this.termVersionReference = termVersionReference;
	}

	@Override
	public String toString() {
		return "TermsAndCondsRequest [accept=" + accept + ", termVersionReference=" + termVersionReference
				+ ", ["+ super.toString() + "]"+ "]";
	}


}
