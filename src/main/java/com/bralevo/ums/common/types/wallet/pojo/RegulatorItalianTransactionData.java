/*
 * Holds Italian regulator details keyed by a request id. It has the same session code,
 * participation code and start date fields as RegulatorItalianData, but no amount or transaction
 * code. The two classes share only the RegulatorData marker, so code reading a RegulatorData must
 * test its concrete type before using these getters.
 */
package com.bralevo.ums.common.types.wallet.pojo;

public class RegulatorItalianTransactionData implements RegulatorData {
	
	private String requestId;
	private String aamsSessionCode;
	private String participationCode;
	private String participationStartDate;
	
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getAamsSessionCode() {
		return aamsSessionCode;
	}
	public void setAamsSessionCode(String aamsSessionCode) {
		this.aamsSessionCode = aamsSessionCode;
	}
	public String getParticipationCode() {
		return participationCode;
	}
	public void setParticipationCode(String participationCode) {
		this.participationCode = participationCode;
	}
	public String getParticipationStartDate() {
		return participationStartDate;
	}
	public void setParticipationStartDate(String participationStartDate) {
		this.participationStartDate = participationStartDate;
	}
	
	/**
	 * Like RegulatorItalianData, builds the text through the getters rather than the fields.
	 */
	@Override
	public String toString() {
		return "RegulatorItalianTransactionData [requestId=" + getRequestId() + ", aamsSessionCode=" + getAamsSessionCode()
				+ ", participationCode=" + getParticipationCode() + ", participationStartDate=" + getParticipationStartDate() + "]";
	}
	
}
