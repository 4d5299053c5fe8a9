/*
 * Request to convert comp points into currency that carries a secret key, a remote IP and a local
 * time string. It extends AbstractCorrelationIdHttpRequest and exposes each value through the
 * IComppointsIntoCurrencyRequest getters. The values are set through setters after the no-arg
 * constructor, and each stays null until set.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.comppoints.request.IComppointsIntoCurrencyRequest;

public class CASHIER_ComppointsIntoCurrencyRequest extends AbstractCorrelationIdHttpRequest implements IComppointsIntoCurrencyRequest {

	private static final long serialVersionUID = -8818203528176733886L;
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSComppointsIntoCurrencyRequest.getId();

	private String secretKey;
	private String remoteIp;
	/**
	 * Stored as plain text, with no parsing or format check in this class.
	 */
	private String localtime;

	public CASHIER_ComppointsIntoCurrencyRequest() {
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
		// The secret key goes through SecurityUtils.getMaskedValue and never appears raw. The
		// remote IP and local time print as stored.
		return "ComppointsIntoCurrencyRequest [secretKey=" + SecurityUtils.getMaskedValue(secretKey) + ", remoteIp=" + remoteIp + ", localtime=" + localtime + ", [" + super.toString() + "]]";
	}

}
