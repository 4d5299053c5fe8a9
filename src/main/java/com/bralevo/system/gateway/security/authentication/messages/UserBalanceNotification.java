/*
 * Response message carrying a single BalanceInfo value, with the same shape as the other
 * notifications here: a class-wide MessagesEnum id passed to ResponseMessage, an optional
 * constructor argument, and a setter. toString starts with the runtime class name, then the
 * balance and superclass text.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.BalanceInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UserBalanceNotification extends ResponseMessage
{
	private static final long serialVersionUID = -4013766150901937635L;
	public final static Integer ID = MessagesEnum.SystemUserBalanceNotification.getId();
	/**
	 * Stays null when the no-argument constructor is used and the setter is never called.
	 */
	private BalanceInfo balanceInfo = null;
	
	public UserBalanceNotification()
	{
		super(ID);
	}
	
	public UserBalanceNotification( BalanceInfo balanceInfo )
	{
		super(ID);
		// Stores the given reference as is; a null argument gives the same state as the
		// no-argument constructor.
		this.balanceInfo = balanceInfo;
	}

    /**
     * @return the balanceInfo
     */
    public BalanceInfo getBalanceInfo()
    {
        return balanceInfo;
    }

    
    /**
     * @param balanceInfo the balanceInfo to set
     */
    public void setBalanceInfo(BalanceInfo balanceInfo)
    {
        this.balanceInfo = balanceInfo;
    }

    @Override
    public String toString()
    {
        return TypesUtils.getClassName(getClass()) + "[balanceInfo=" + balanceInfo + ", "
                + super.toString() + "]";
    }
}
