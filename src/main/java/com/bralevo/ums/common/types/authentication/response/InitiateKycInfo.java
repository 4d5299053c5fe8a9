/*
 * Typed reply for a successful KYC start. It adds no fields, so only its class tells it apart from
 * the sibling replies.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Success reply; it carries only the correlation data of its base.
 */
public class InitiateKycInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Prints as InitiateKycInfo [base text].
		return "InitiateKycInfo [" + super.toString() + "]";
	}

}
