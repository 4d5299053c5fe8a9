package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The message informing that user has been logged out of system
 */
public class LogoutNotification extends ResponseMessage
{
    private static final long serialVersionUID = 2222166868676784374L;
    /** The message id */
    public static final Integer ID = MessagesEnum.SystemLogoutNotification.getId();


    /**
     * The default constructor for logout notification
     */
    public LogoutNotification()
    {
        super(ID);
    }

    @Override
    public String toString()
    {
        // This message has no fields of its own, so only the class name and parent state appear.
        return TypesUtils.getClassName(this.getClass()) + "[" + super.toString() + "]";
    }
}
