/*
 * Request message for a timeout, built on the correlation-id request base. It holds a start time
 * string, a Long period, a list of email notification type strings, a timeout id and a network
 * class. It can be built fully through the five-argument constructor, or built empty and filled
 * with setters; both constructors set the MessagesEnum id first.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerTimeoutRequest;

import java.util.List;

public class UMSGW_SetPlayerTimeoutRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerTimeoutRequest{
	
	/**
	 * This fixed serialVersionUID differs from the 1L used by the sibling messages; under Java
	 * serialization, changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 4568762038207478503L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTimeoutRequest.getId();
	
	private String startTime;
	private Long period;
	private List<String> emailNotificationType;
	private Long timeoutId;
	private Integer networkClass;
	
	/**
	 * The argument order is timeoutId, startTime, period, emailNotificationType, networkClass,
	 * which is not the field order, so callers must match it; the list is stored by reference.
	 */
	public UMSGW_SetPlayerTimeoutRequest(Long timeoutId,String startTime, Long period, List<String> emailNotificationType,Integer networkClass) {
		super(ID);
		this.timeoutId=timeoutId;
		this.startTime = startTime;
		this.period = period;
		this.emailNotificationType = emailNotificationType;
		this.networkClass=networkClass;
	}
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public UMSGW_SetPlayerTimeoutRequest() {
		super(ID);
		
	}

	
	@Override
	public String getStartTime() {
		return startTime;
	}
	

	@Override
	public Long getPeriod() {
		return period;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}

	@Override
	public List<String> getEmailNotificationType() {
		return emailNotificationType;
	}

	public void setEmailNotificationType(List<String> emailNotificationType) {
		this.emailNotificationType = emailNotificationType;
	}
	
	@Override
	public Long getTimeoutId() {
		return timeoutId;
	}

	public void setTimeoutId(Long timeoutId) {
		this.timeoutId = timeoutId;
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
		return "SetPlayerTimeoutRequest [startTime=" + startTime + ", period=" + period + ", emailNotificationType="
				+ emailNotificationType + ", timeoutId=" + timeoutId + ", networkClass=" + networkClass
				+ ", [" + super.toString() + "]" + "]";
	}
}
