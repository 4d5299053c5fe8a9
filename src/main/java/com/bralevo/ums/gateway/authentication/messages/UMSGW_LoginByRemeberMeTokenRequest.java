/*
 * Carries a login request that authenticates with a remember-me token, plus a user name and email,
 * extending OGPSystemBaseLoginRequest and read through ILoginByRemeberMeTokenRequest. Both
 * constructors give the superclass the fixed message ID. The full one forwards the client, session
 * and locale context in the same order as its parameters and then sets the token, the user name
 * and the inherited email. toString includes only the partially masked token and the superclass
 * text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByRemeberMeTokenRequest;

public class UMSGW_LoginByRemeberMeTokenRequest extends OGPSystemBaseLoginRequest implements ILoginByRemeberMeTokenRequest {

    private static final long serialVersionUID = 7402026479217310062L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByRemeberMeTokenRequest.getId();

    private String userName;
    private String rememberMeToken;


    public UMSGW_LoginByRemeberMeTokenRequest() {
        super(ID);
    }

    /**
     * The first three parameters are stored on this object. Every later one, from gameCode to
     * clientPlatform, is passed to super unchanged, and messageId is kept apart from the fixed ID.
     */
    public UMSGW_LoginByRemeberMeTokenRequest(String userName, String email, String rememberMeToken, String gameCode,
            String componentCode, String systemCode, int clientType, String clientOs, String clientVersion,
            String clientKey, String clientIP, String gatewayIP, String sessionTrackingId, Integer messageId,
            String languageCode, String systemCurrency, String countryCode, String timeZone, String userInfo, String portalId,
            String origin, String parentChildRqId, String playerCurrency, String playerClientId, String clientPlatform) {
        super(ID, gameCode, componentCode, systemCode, clientType, clientOs, clientVersion, clientKey, clientIP, gatewayIP,
                sessionTrackingId, messageId, languageCode, systemCurrency, countryCode, timeZone, userInfo, portalId, origin,
                parentChildRqId, playerCurrency, playerClientId, clientPlatform);
        this.rememberMeToken = rememberMeToken;
        this.userName = userName;
        this.email = email;
    }

    @Override
    public String getRememberMeToken() {
        return rememberMeToken;
    }

    public void setRememberMeToken(String rememberMeToken) {
        this.rememberMeToken = rememberMeToken;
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
    public void setEmail(final String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "UMSGW_LoginByRemeberMeTokenRequest [rememberMeToken=" + SecurityUtils.getMaskedPartiallyValue(rememberMeToken)
                + ", " + "[" + super.toString() + "]" + "]";
    }

}
