/*
 * Request message for a self-exclusion change, holding six String fields and two Integer fields on
 * the correlation-id request base. The constructor only sets the MessagesEnum id, so every field
 * starts null and is filled through its setter. Getters return the stored values as given, which
 * means date strings and codes reach consumers unparsed and unchecked. toString lists all eight
 * fields and then the base class text in brackets.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSelfExclusionGalaxyRequest;

public class UMSGW_SetPlayerSelfExclusionGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerSelfExclusionGalaxyRequest {
	
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSelfExclusionGalaxyRequest.getId();

	private String period;
	/**
	 * Dates are kept as plain Strings; this class applies no format check and no ordering check
	 * between startDate and endDate.
	 */
	private String endDate;
	private String product;
	private String endType;
	private String endSelfExclusion;
	private String startDate;
	/**
	 * Integer rather than int, so an unset notification value or network class stays null instead
	 * of defaulting to zero.
	 */
	private Integer emailNotification;
	private Integer networkClass;
	
	public UMSGW_SetPlayerSelfExclusionGalaxyRequest() {
		super(ID);
	}

	@Override
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
	
	@Override
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	@Override
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
	
	@Override
	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}
	
	@Override
	public String getEndSelfExclusion() {
		return endSelfExclusion;
	}

	public void setEndSelfExclusion(String endSelfExclusion) {
		this.endSelfExclusion = endSelfExclusion;
	}

	@Override
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	@Override
	public Integer getEmailNotification() {
		return emailNotification;
	}

	public void setEmailNotification(Integer emailNotification) {
		this.emailNotification = emailNotification;
	}
	
	@Override
	public Integer getNetworkClass() {
		return networkClass;
	}
	
	public void setNetworkClass(Integer networkClass) {
		this.networkClass = networkClass;
	}
	
	@Override
	public String toString() {
		// Prints the class name and every field, nulls included, then the base text nested in
		// brackets.
		return "UMSGW_SetPlayerSelfExclusionGalaxyRequest [period=" + period + ", endDate=" + endDate + ", product="
				+ product + ", endType=" + endType + ", endSelfExclusion=" + endSelfExclusion + ", startDate="
				+ startDate + ", emailNotification=" + emailNotification + ", networkClass=" + networkClass
				+ ", [" + super.toString() + "]" + "]";
	}
	
	
}
