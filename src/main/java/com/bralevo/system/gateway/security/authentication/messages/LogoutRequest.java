package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Request initiating logout from user session.
 */
public class LogoutRequest extends RequestMessage
{
    private static final long serialVersionUID = 3670657232935516232L;
    /** Message id to refer */
    public static final Integer ID = MessagesEnum.SystemLogoutRequest.getId();
    /**
     * A boxed Integer, so null means no logout type was given.
     */
    private Integer type;

    /**
     * The default constructor with id parameter
     */
    public LogoutRequest()
    {
        super(ID);
    }

    /**
     * the getter for logout type
     *
     * @return type
     */
    public Integer getType()
    {
        return type;
    }

    /**
     * Setter for logout type parameter
     *
     * @param type
     *            the type to set
     */
    public void setType(final Integer type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        // Prints the type and then the parent's output.
        return TypesUtils.getClassName(this.getClass()) + "[type=" + type + ", [" + super.toString() + "]" + "]";
    }
}
