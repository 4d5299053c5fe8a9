/*
 * Request message that carries a type string and a list of PlayerRgProductLimitChangePojo entries
 * on top of the correlation-id request base. The constructor hands the MessagesEnum id to the
 * base, the setters fill the two fields, and the interface getters return them as stored.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerProductLimitsRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.PlayerRgProductLimitChangePojo;

import java.util.List;

public class UMSGW_SetPlayerProductLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerProductLimitsRequest{
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerProductLimitsRequest.getId();
	private String type;
	private List<PlayerRgProductLimitChangePojo> limits;
	
	public UMSGW_SetPlayerProductLimitsRequest() {
		super(ID);
	}

	@Override
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public List<PlayerRgProductLimitChangePojo> getLimits() {
		return limits;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show up
	 * through getLimits and in toString.
	 */
	public void setLimits(List<PlayerRgProductLimitChangePojo> limits) {
		this.limits = limits;
	}
	
	@Override
	public String toString() {
		return "SetPlayerProductLimitsRequest [type=" + type + ", limits=" + limits + ", [" + super.toString() + "]]";
	}
	
}
