package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.NicknameInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The notification providing user's nickname info
 */
public class NicknameNotification extends ResponseMessage
{
    private static final long serialVersionUID = 2658333347458164637L;
    /** The message id */
    public static final Integer ID = MessagesEnum.SystemUserNicknameNotification.getId();

    /**
     * Stays null when the default constructor is used. Unlike the other messages, this toString
     * uses a fixed class name.
     */
    private NicknameInfo nicknameInfo = null;

    /**
     * Default nickname notification constructor with message id
     */
    public NicknameNotification()
    {
        super(ID);
    }

    /**
     * Constructor with nickname info parameter
     *
     * @param nicknameInfo
     *            - The object containing nickname details
     */
    public NicknameNotification(final NicknameInfo nicknameInfo)
    {
        super(ID);
        this.nicknameInfo = nicknameInfo;
    }

    /**
     * Getter for object containing nickname details
     *
     * @return nicknameInfo
     */
    public NicknameInfo getNicknameInfo()
    {
        return nicknameInfo;
    }

    /**
     * Setter for nickname info object
     *
     * @param nicknameInfo
     *            the nicknameInfo to set
     */
    public void setNicknameInfo(final NicknameInfo nicknameInfo)
    {
        this.nicknameInfo = nicknameInfo;
    }

    @Override
    public String toString()
    {
        // The name is hard-coded, so a subclass would still print "NicknameNotification".
        return "NicknameNotification [nicknameInfo=" + nicknameInfo + ", " + super.toString() + "]";
    }
}
