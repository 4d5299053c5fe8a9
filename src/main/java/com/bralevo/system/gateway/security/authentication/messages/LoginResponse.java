package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Authentication token is returned in case login was successful
 */
public class LoginResponse extends ResponseMessage
{
    private static final long serialVersionUID = 7279952768011414399L;
    /** Message id */
    public static final Integer ID = MessagesEnum.SystemLoginResponse.getId();

    /**
     * The explicit null matches the field default; a response built by the default constructor has
     * no token until setToken is called.
     */
    private AuthenticationToken token = null;

    /**
     * Default constructor with message id
     */
    public LoginResponse()
    {
        super(ID);
    }

    /**
     * Constructor with login token
     *
     * @param token
     *            - The authentication token of user
     */
    public LoginResponse(final AuthenticationToken token)
    {
        super(ID);
        this.token = token;
    }

    /**
     * Getter for authentication token
     *
     * @return token
     */
    public AuthenticationToken getToken()
    {
        return token;
    }

    /**
     * Setter for token parameter
     *
     * @param token
     *            the token to set
     */
    public void setToken(final AuthenticationToken token)
    {
        this.token = token;
    }

    @Override
    public String toString()
    {
        // Prints the token object through its own toString, so any masking depends on
        // AuthenticationToken.
        return TypesUtils.getClassName(this.getClass()) + "[token=" + token + ", " + super.toString() + "]";
    }
}
