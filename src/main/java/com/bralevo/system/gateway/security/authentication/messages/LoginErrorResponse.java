package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.LoginError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Error containing response is sent in case of login error
 */
public class LoginErrorResponse extends ResponseMessage
{
    private static final long serialVersionUID = 2113473235458712025L;
    /** The message id */
    public static final Integer ID = MessagesEnum.SystemLoginErrorResponse.getId();
    /**
     * Null unless it is set through the constructor or setError.
     */
    private LoginError error;

    /**
     * Default construction with message id
     */
    public LoginErrorResponse()
    {
        super(ID);
    }

    /**
     * Constructor with login error parameter
     *
     * @param error
     *            - The login error object
     */
    public LoginErrorResponse(final LoginError error)
    {
        super(ID);
        this.error = error;
    }

    /**
     * Getter for login error
     *
     * @return error
     */
    public LoginError getError()
    {
        return error;
    }

    /**
     * Setter for login error
     *
     * @param error
     *            - The login error object to set
     */
    public void setError(final LoginError error)
    {
        this.error = error;
    }

    @Override
    public String toString()
    {
        // Prints the error object through its own toString, so whatever that exposes ends up in
        // the output.
        return TypesUtils.getClassName(this.getClass()) + "[error=" + error + ", " + super.toString() + "]";
    }
}
