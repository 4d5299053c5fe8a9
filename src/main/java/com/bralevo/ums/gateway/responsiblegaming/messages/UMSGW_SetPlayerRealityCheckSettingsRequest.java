/*
 * Request message carrying an on/off flag and a time period for reality-check settings, built on
 * the correlation-id request base. Its only constructor sets the MessagesEnum id. The fields are
 * filled through setters, and the getters required by the interface return them unchanged.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerRealityCheckSettingsRequest;

public class UMSGW_SetPlayerRealityCheckSettingsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerRealityCheckSettingsRequest{
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerRealityCheckSettingsRequest.getId();
	
	/**
	 * Boxed Boolean and Long let either field stay null when it is not set, and the getters and
	 * toString pass that null through.
	 */
	private Boolean isEnabled;
	private Long timePeriod;
	
	public UMSGW_SetPlayerRealityCheckSettingsRequest() {
		super(ID);
	}

	@Override
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	@Override
	public Long getTimePeriod() {
		return timePeriod;
	}

	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setTimePeriod(Long timePeriod) {
		this.timePeriod = timePeriod;
	}
	
	@Override
	public String toString() {
		return "SetPlayerRealityCheckSettingsRequest [isEnabled=" + isEnabled + ", timePeriod=" + timePeriod + ", ["
				+ super.toString() + "]]";
	}
}
