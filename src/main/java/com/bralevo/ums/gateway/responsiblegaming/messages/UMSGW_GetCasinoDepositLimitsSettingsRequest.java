/*
 * Asks for one casino's deposit-limit settings. Correlation-id handling comes from
 * AbstractCorrelationIdGalaxyRequest, and the casino name is exposed through
 * IGetCasinoDepositLimitsSettingsRequest. The constructor takes no name, so callers must call
 * setCasinoName before the request is read.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetCasinoDepositLimitsSettingsRequest;

public class UMSGW_GetCasinoDepositLimitsSettingsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetCasinoDepositLimitsSettingsRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoDepositLimitsSettingsRequest.getId();

	/**
	 * Starts as null and stays null until setCasinoName runs, so getCasinoName on a freshly built
	 * request returns null.
	 */
	private String casinoName;
	

	public UMSGW_GetCasinoDepositLimitsSettingsRequest() {
		super(ID);
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public String toString() {
		// Nests the parent's text after the name, producing for example
		// "UMSGW_GetCasinoDepositLimitsSettingsRequest [casinoName=X, [<parent text>]]".
		return "UMSGW_GetCasinoDepositLimitsSettingsRequest [casinoName=" + casinoName + ", [" + super.toString() + "]]";
	}
	
}
