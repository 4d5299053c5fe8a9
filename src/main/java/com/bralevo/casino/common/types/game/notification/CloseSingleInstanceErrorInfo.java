/*
 * Error reply for closing a single game instance; it gives code 6 a fixed message and adds a hint
 * to its log text.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class CloseSingleInstanceErrorInfo extends AbstractCasinoGameError{
	
	private static Integer NO_DUPLICATE_SESSION_ERROR = 6; 
	public CloseSingleInstanceErrorInfo(int errorCode) {
		super(errorCode);
		// Only code 6 gets a message here; other codes, and the no-argument constructor's 0, leave
		// the message as the superclass sets it.
		if (errorCode == NO_DUPLICATE_SESSION_ERROR)
		{
			setMessage("NO_DUPLICATE_SESSION_ERROR");
		}
	}

	public CloseSingleInstanceErrorInfo() {
		super(0);
	}

	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("CloseSingleInstanceErrorInfo [errorCode=");
	    builder.append(super.getErrorCode());
	    if (super.getErrorCode() == NO_DUPLICATE_SESSION_ERROR)
        {
	        builder.append(".  Maybe duplicate session is not opened in mobile client!");
        }
	    builder.append("]");
	    return builder.toString();
	}
}
