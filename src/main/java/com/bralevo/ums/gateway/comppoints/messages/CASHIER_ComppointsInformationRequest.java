/*
 * Request for comp points information that carries a secret key, a remote IP and a local time
 * string. It extends AbstractCorrelationIdHttpRequest and exposes each value through the
 * IComppointsInformationRequest getters. All three are set through setters after construction and
 * stay null until then.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.comppoints.request.IComppointsInformationRequest;

public class CASHIER_ComppointsInformationRequest extends AbstractCorrelationIdHttpRequest implements IComppointsInformationRequest {

	private static final long serialVersionUID = 3885483368460766708L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSComppointsInformationRequest.getId();
	
	private String secretKey;
	private String remoteIp;
	/**
	 * Kept as the raw string received; this class neither parses nor checks its format.
	 */
	private String localtime;

	public CASHIER_ComppointsInformationRequest() {
		super(ID);
	}
	
	@Override
	public String getSecretKey() {
		return secretKey;
	}

	@Override
	public String getRemoteIp() {
		return remoteIp;
	}

	@Override
	public String getLocaltime() {
		return localtime;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public void setLocaltime(String localtime) {
		this.localtime = localtime;
	}

	@Override
	public String toString() {
		// The secret key appears only through SecurityUtils.getMaskedValue and never raw. The
		// remote IP and local time print unchanged.
		return "ComppointsInformationRequest [secretKey=" + SecurityUtils.getMaskedValue(secretKey) + ", remoteIp=" + remoteIp + ", localtime=" + localtime + ", [" + super.toString() + "]]";
	}

}
