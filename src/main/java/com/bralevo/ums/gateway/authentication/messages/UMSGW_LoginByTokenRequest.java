/*
 * Carries a login request that presents a session token, together with a user name, an email and a
 * logoutOnDisconnect flag, on top of OGPSystemBaseLoginRequest and read through
 * ILoginByTokenRequestInfo. Both constructors fix the message ID in the superclass. The full one
 * forwards the client, session and locale context and sets the token, user name and email, while
 * logoutOnDisconnect can only be set through its setter. toString masks the token partially and
 * prints the other three fields plainly.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByTokenRequestInfo;

public class UMSGW_LoginByTokenRequest extends OGPSystemBaseLoginRequest implements ILoginByTokenRequestInfo {

    private static final long serialVersionUID = 7402026479217310061L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByTokenRequest.getId();
    
    private String sessionToken;
    private String userName;
    /**
     * A boxed Boolean, so it can be null as well as true or false; neither constructor sets it, so
     * it stays null until setLogoutOnDisconnect is called.
     */
    private Boolean logoutOnDisconnect;

    public UMSGW_LoginByTokenRequest() {
        super(ID);
    }

    /**
     * userName, email and sessionToken are kept on this object. The rest, beginning at gameCode,
     * go to super in order after ID, and messageId stays separate from it.
     */
    public UMSGW_LoginByTokenRequest(String userName, String email, String sessionToken, String gameCode, String componentCode, String systemCode, int clientType, String clientOs, String clientVersion, String clientKey, String clientIP, String gatewayIP, String sessionTrackingId, Integer messageId, String languageCode, String systemCurrency, String countryCode, String timeZone, String userInfo, String portalId, String origin, String parentChildRqId, String playerCurrency, String playerClientId, String clientPlatform) {
        super(ID, gameCode, componentCode, systemCode, clientType, clientOs, clientVersion, clientKey, clientIP, gatewayIP, sessionTrackingId, messageId, languageCode, systemCurrency, countryCode, timeZone, userInfo, portalId, origin, parentChildRqId, playerCurrency, playerClientId, clientPlatform);
        this.userName = userName;
        this.sessionToken = sessionToken;
        this.email = email;
    }
    
    @Override
    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    @Override
    public String getEmail() {
        return email;
    }
    
    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public Boolean getLogoutOnDisconnect() {
        return logoutOnDisconnect;
    }

    public void setLogoutOnDisconnect(Boolean logoutOnDisconnect) {
        this.logoutOnDisconnect = logoutOnDisconnect;
    }

    @Override
    public String toString() {
        return "LoginByTokenRequest [sessionToken=" + SecurityUtils.getMaskedPartiallyValue(sessionToken) + ", userName=" + userName + ", email=" + email + ", logoutOnDisconnect=" + logoutOnDisconnect + ", [" + super.toString() + "]" + "]";
    }


}
