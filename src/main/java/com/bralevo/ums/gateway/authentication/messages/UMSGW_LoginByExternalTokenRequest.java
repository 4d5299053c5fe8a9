/*
 * Carries a login request that authenticates with an externally issued token, plus a user name and
 * email, on top of the shared client and session fields of OGPSystemBaseLoginRequest. Both
 * constructors pass the fixed message ID to the superclass, so every instance has this request's
 * type. The full constructor also forwards the client context and then sets the token, user name
 * and email. The getters satisfy ILoginByExternalTokenRequest, and toString runs the token through
 * SecurityUtils masking before adding it to the text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByExternalTokenRequest;

public class UMSGW_LoginByExternalTokenRequest extends OGPSystemBaseLoginRequest implements ILoginByExternalTokenRequest {

    private static final long serialVersionUID = 7402026479217310061L;
    /**
     * Looked up once when the class loads and handed to super in both constructors, so the message
     * type cannot differ between instances.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByExternalTokenRequest.getId();
    
    private String externalToken;
    private String userName;

    
    public UMSGW_LoginByExternalTokenRequest() {
        super(ID);
    }

    public UMSGW_LoginByExternalTokenRequest(String userName, String email, String externalToken, String gameCode, String componentCode, String systemCode, int clientType, String clientOs, String clientVersion, String clientKey, String clientIP, String gatewayIP, String sessionTrackingId, Integer messageId, String languageCode, String systemCurrency, String countryCode, String timeZone, String userInfo, String portalId, String origin, String parentChildRqId, String playerCurrency, String playerClientId, String clientPlatform) {
        super(ID, gameCode, componentCode, systemCode, clientType, clientOs, clientVersion, clientKey, clientIP, gatewayIP, sessionTrackingId, messageId, languageCode, systemCurrency, countryCode, timeZone, userInfo, portalId, origin, parentChildRqId, playerCurrency, playerClientId, clientPlatform);
        this.userName = userName;
        this.externalToken = externalToken;
        // email is not declared in this class; it is an inherited field that getEmail and setEmail
        // below also read and write directly.
        this.email = email;
    }
    
    @Override
    public String getExternalToken() {
        return externalToken;
    }

    public void setExternalToken(String externalToken) {
        this.externalToken = externalToken;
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
    public String toString() {
        return "LoginByExternalTokenRequest [externalToken=" + SecurityUtils.getMaskedPartiallyValue(externalToken) + ", userName=" + userName + ", email=" + email + ", [" + super.toString() + "]" + "]";
    }

}
