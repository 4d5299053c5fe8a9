/*
 * Request message for a session timer change, built on the correlation-id request base. It holds a
 * Long period, an action string, an activation-period string and a flag for using the default
 * timer. The constructor sets only the MessagesEnum id; fields arrive through setters and are read
 * back through the interface getters without conversion.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSessionTimerGalaxyRequest;

public class UMSGW_SetPlayerSessionTimerRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerSessionTimerGalaxyRequest {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSessionTimerRequest.getId();
	
	/**
	 * The period is a Long with no unit fixed by this class; null means it was never set.
	 */
	private Long timePeriod;
	private String action;
	private String activationPeriod;
	/**
	 * Boxed Boolean, so a missing value stays null rather than false, and readers must handle that
	 * third state.
	 */
	private Boolean useDefaultSessionTimer;
	
	public UMSGW_SetPlayerSessionTimerRequest() {
		super(ID);
	}

	@Override
	public Long getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(Long timePeriod) {
		this.timePeriod = timePeriod;
	}

	@Override
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	} 

	@Override
	public String getActivationPeriod() {
		return activationPeriod;
	}

	public void setActivationPeriod(String activationPeriod) {
		this.activationPeriod = activationPeriod;
	}

	@Override
	public Boolean getUseDefaultSessionTimer() {
		return useDefaultSessionTimer;
	}

	public void setUseDefaultSessionTimer(Boolean useDefaultSessionTimer) {
		this.useDefaultSessionTimer = useDefaultSessionTimer;
	}
	
	@Override
	public String toString() {
		return "UMSGW_SetPlayerSessionTimerRequest [timePeriod=" + timePeriod + ", action=" + action
				+ ", activationPeriod=" + activationPeriod + ", useDefaultSessionTimer=" + useDefaultSessionTimer
				+ ", [" + super.toString() + "]" + "]";
	}
	
}
