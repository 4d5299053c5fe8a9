/*
 * Carries two terms-and-conditions values, a URL and a version reference, as session validation
 * data by extending ValidationDataInfo and implementing ISessionValidationDataInfo. Both can be
 * set through the two-argument constructor or through setters after the empty constructor. Nothing
 * is validated, so either may be null.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class TermsAndCondsNotificationInfo extends ValidationDataInfo implements ISessionValidationDataInfo {

	private String tcVersionUrl;
	private String termVersionReference;
	
	public String getTcVersionUrl() {
		return tcVersionUrl;
	}
	
	public TermsAndCondsNotificationInfo(String tcVersionUrl,
			String termVersionReference) {

		this.tcVersionUrl = tcVersionUrl;
		this.termVersionReference = termVersionReference;
	}
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public TermsAndCondsNotificationInfo() {
		
	}
	
	public void setTcVersionUrl(String tcVersionUrl) {
		this.tcVersionUrl = tcVersionUrl;
	}

	public String getTermVersionReference() {
		return termVersionReference;
	}
	
	public void setTermVersionReference(String termVersionReference) {
		this.termVersionReference = termVersionReference;
	}

	@Override
	public String toString() {
		return "TermsAndCondsNotificationInfo [tcVersionUrl=" + tcVersionUrl
				+ ", termVersionReference=" + termVersionReference + ", ["
				+ super.toString() + "]" + "]";
	}
	
}
