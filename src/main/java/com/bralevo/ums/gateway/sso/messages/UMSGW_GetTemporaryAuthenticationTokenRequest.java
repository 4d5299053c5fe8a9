/*
 * Gateway request naming the target system and service type, along with the session token, casino,
 * user name and a real-mode flag. The constructor passes this class's MessagesEnum id to the
 * correlation-id base. The fields are plain mutable values with no checks.
 */
package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.sso.request.IGetTemporaryAuthenticationTokenRequest;

/**
 * Asks for a temporary authentication token for another system or service of the player's session.
 */
public class UMSGW_GetTemporaryAuthenticationTokenRequest extends AbstractCorrelationIdGalaxyRequest implements IGetTemporaryAuthenticationTokenRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once at class load and shared by all instances.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenRequest.getId();

	/**
	 * A boxed Long, so null means no system was set, unlike the login request's String systemId.
	 */
	private Long systemId;
	private String serviceType;
	private String sessionToken;
	private String casinoName;
	private String userName;
	/**
	 * A primitive int, so it is 0 when never set and can never be null.
	 */
	private int realMode;

	public UMSGW_GetTemporaryAuthenticationTokenRequest() {
		super(ID);
	}

	public Long getSystemId() {
		return systemId;
	}

	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getRealMode() {
		return realMode;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	@Override
	public String toString() {
		// Only the session token is masked, through SecurityUtils.getMaskedValue; the other fields
		// print as stored.
		return "UMSGW_GetTemporaryAuthenticationTokenRequest [systemId=" + systemId + ", serviceType=" + serviceType + ", sessionToken=" + SecurityUtils.getMaskedValue(sessionToken) + ", casinoName=" + casinoName + ", userName=" + userName + ", realMode=" + realMode + ", " + super.toString() + "]";
	}

}
