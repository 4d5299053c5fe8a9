/*
 * Abstract error holding a numeric error code, the command code and name it relates to, and a
 * message; the constructors take the message from ErrorCode, and setters can replace each value
 * later.
 */
package com.bralevo.system.common.types.api.error;

import com.bralevo.core.common.types.api.IError;

public abstract class BaseError implements IError {
	private int errorCode;
	private long commandCode;
	private String commandName;
	private String message;
	
	public BaseError(int errorCode) {
		// No command is given, so the command code is 0 and the name is null.
		this(errorCode, 0, null);
	}
	
	public BaseError(int errorCode, int commandCode, String commandNameStr) {
		this.errorCode = errorCode;
		this.commandCode = commandCode;
		this.commandName = commandNameStr;
		
		// The message is the ErrorCode constant's name, and setErrorCode later leaves it
		// unchanged.
		message = ErrorCode.get(errorCode).name();
	}
	
	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	public void setCommandCode(long commandCode) {
		this.commandCode = commandCode;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public long getCommandCode() {
		return commandCode;
	}

	public String getCommandName() {
		return commandName;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "BaseError [errorCode=" + errorCode + ", message=" + message
				+ ", commandCode=" + commandCode + ", commandName="
				+ commandName + "]";
	}


}
