/*
 * Carries a login request that authenticates with an internal token, together with a user name and
 * email, built on OGPSystemBaseLoginRequest and read through ILoginByInternalTokenRequest. Either
 * constructor passes the fixed ID to the superclass. The long one also forwards the client,
 * session and locale fields unchanged and then stores the token, user name and email. toString
 * prints only the partially masked token and the superclass text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByInternalTokenRequest;

public class UMSGW_LoginByInternalTokenRequest extends OGPSystemBaseLoginRequest implements ILoginByInternalTokenRequest {

    private static final long serialVersionUID = 7402026479217310065L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByInternalTokenRequest.getId();

    private String userName;
    private String internalToken;

    public UMSGW_LoginByInternalTokenRequest() {
        super(ID);
    }

    /**
     * The parameter order differs from the super call: userName, email and internalToken come
     * first here and are kept on this object, while every later value, starting with gameCode, is
     * forwarded in order after ID. messageId is a separate argument and does not replace ID.
     */
    public UMSGW_LoginByInternalTokenRequest(String userName, String email, String internalToken, String gameCode, String componentCode, String systemCode, int clientType, String clientOs, String clientVersion, String clientKey, String clientIP, String gatewayIP, String sessionTrackingId, Integer messageId, String languageCode, String systemCurrency, String countryCode, String timeZone, String userInfo, String portalId, String origin, String parentChildRqId, String playerCurrency, String playerClientId, String clientPlatform) {
        super(ID, gameCode, componentCode, systemCode, clientType, clientOs, clientVersion, clientKey, clientIP, gatewayIP, sessionTrackingId, messageId, languageCode, systemCurrency, countryCode, timeZone, userInfo, portalId, origin, parentChildRqId, playerCurrency, playerClientId, clientPlatform);
        this.internalToken = internalToken;
        this.userName = userName;
        // Writes the inherited email field, which getEmail and setEmail below also use.
        this.email = email;
    }

    @Override
    public String getInternalToken() {
        return internalToken;
    }

    public void setInternalToken(String internalToken) {
        this.internalToken = internalToken;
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
        return "UMSGW_LoginByInternalTokenRequest [internalToken=" + SecurityUtils.getMaskedPartiallyValue(internalToken) + ", [" + super.toString() + "]" + "]";
    }

}
