/*
 * Adds a session token and a fingerprint to the login fields of AbstractLoginRequest; the
 * no-argument constructor fixes the message id, so callers only set the token, the fingerprint and
 * the inherited fields before sending.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.system.common.types.api.security.authentication.requests.ILoginWithTokenRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Casino login with a session token (the temporary token issued by UMS) instead of a password;
 * answered by LoginResponse or LoginErrorResponse.
 */
public class LoginWithTokenRequest extends AbstractLoginRequest implements ILoginWithTokenRequest
{
    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum when the class initialises, and shared by every instance through
     * the constructor.
     */
    public static final Integer ID = MessagesEnum.SystemLoginWithTokenRequest.getId();

    private String sessionToken;
    private String fingerprint;

    public LoginWithTokenRequest()
    {
        super(ID);
    }

    @Override
    public String getSessionToken()
    {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken)
    {
        // Stored as given; a null or empty token is not rejected here.
        this.sessionToken = sessionToken;
    }

    @Override
    public String getFingerprint()
    {
        return fingerprint;
    }

    public void setFingerprint(final String fingerprint)
    {
        this.fingerprint = fingerprint;
    }

    /**
     * The fingerprint is printed as held; only the session token goes through getMaskedValue.
     */
    @Override
    public String toString()
    {
        // The token is masked like a password.
        return TypesUtils.getClassName(this.getClass()) + "[sessionToken=" + SecurityUtils.getMaskedValue(sessionToken)
                + ", fingerprint=" + fingerprint + ", [" + super.toString() + "]" + "]";
    }
}
