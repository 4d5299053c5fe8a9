package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.system.common.types.api.security.authentication.IUserCredentials;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The request initiating login into system
 */
public class LoginRequest extends AbstractLoginRequest implements IUserCredentials
{
    private static final long serialVersionUID = 5770609550154254793L;
    /** Message ID */
    public static final Integer ID = MessagesEnum.SystemLoginRequest.getId();
    /**
     * Held as plain text in memory; only toString masks it.
     */
    private String password;

    /**
     * Constructor of generic login request with message id
     */
    public LoginRequest()
    {
        super(ID);
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.IUserCredentials#getPassword()
     */
    @Override
    public String getPassword()
    {
        return password;
    }

    /**
     * Sets user password
     *
     * @param password
     *            - The password to set
     */
    public void setPassword(final String password)
    {
        this.password = password;
    }

    @Override
    public String toString()
    {
        // The password is masked before printing. The parent section still prints userName and the
        // other login fields unmasked.
        return TypesUtils.getClassName(this.getClass()) + "[password=" + SecurityUtils.getMaskedValue(password) + ", ["
                + super.toString() + "]" + "]";
    }
}
