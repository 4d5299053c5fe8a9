/*
 * Mutable holder for one regulation status record: identifiers, names, a reason, a comment, a date
 * kept as text, and four nullable Boolean flags. Lists of it are carried by
 * GetCasinoRegulationStatusesInfo and GetPlayerRegulationStatusesInfo, and its toString prints
 * every field by name for logging.
 */
package com.bralevo.ums.common.types.registration.response;

public class CasinoRegulationStatusData {
	private String code;
 
	private String regulationStatusId;

	private String regulationStatusName;
 
	/**
	 * The reason is kept both as an id and as text, each set on its own; nothing here keeps the
	 * two consistent.
	 */
	private String regulationStatusReasonId;

	private String regulationStatusReason;
 	
	private String comment;

	/**
	 * Kept as a String, so no parsing or format check happens here; callers must agree on the
	 * format among themselves.
	 */
	private String date;

	/**
	 * Boolean wrappers rather than primitives let each flag stay null when no value was given;
	 * unboxing a null into boolean throws NullPointerException.
	 */
	private Boolean signupStatus;

	private Boolean active;	

	private Boolean reportingEnabled;	

	private Boolean finalStatus;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRegulationStatusId() {
		return regulationStatusId;
	}

	public void setRegulationStatusId(String regulationStatusId) {
		this.regulationStatusId = regulationStatusId;
	}

	public String getRegulationStatusName() {
		return regulationStatusName;
	}

	public void setRegulationStatusName(String regulationStatusName) {
		this.regulationStatusName = regulationStatusName;
	}

	public String getRegulationStatusReasonId() {
		return regulationStatusReasonId;
	}

	public void setRegulationStatusReasonId(String regulationStatusReasonId) {
		this.regulationStatusReasonId = regulationStatusReasonId;
	}

	public String getRegulationStatusReason() {
		return regulationStatusReason;
	}

	public void setRegulationStatusReason(String regulationStatusReason) {
		this.regulationStatusReason = regulationStatusReason;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getSignupStatus() {
		return signupStatus;
	}

	public void setSignupStatus(Boolean signupStatus) {
		this.signupStatus = signupStatus;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getReportingEnabled() {
		return reportingEnabled;
	}

	public void setReportingEnabled(Boolean reportingEnabled) {
		this.reportingEnabled = reportingEnabled;
	}

	public Boolean getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(Boolean finalStatus) {
		this.finalStatus = finalStatus;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, so an absent value and a literal text "null" look
		// the same in logs.
		return "CasinoRegulationStatusData [code=" + code
				+ ", regulationStatusId=" + regulationStatusId
				+ ", regulationStatusName=" + regulationStatusName
				+ ", regulationStatusReasonId=" + regulationStatusReasonId
				+ ", regulationStatusReason=" + regulationStatusReason
				+ ", comment=" + comment + ", date=" + date + ", signupStatus="
				+ signupStatus + ", active=" + active + ", reportingEnabled="
				+ reportingEnabled + ", finalStatus=" + finalStatus + "]";
	}	
}
