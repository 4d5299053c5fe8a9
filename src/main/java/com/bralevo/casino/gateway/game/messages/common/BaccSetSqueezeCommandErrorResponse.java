/*
 * Error response that wraps a BaccSetSqueezeCommandError payload under the ID for
 * CasinoBaccSetSqueezeCommandErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BaccSetSqueezeCommandError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BaccSetSqueezeCommandErrorResponse extends DataResponseMessage<BaccSetSqueezeCommandError> {

	/**
	 * Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2326551327319466270L;
	public static final int ID = MessagesEnumCasino.CasinoBaccSetSqueezeCommandErrorResponse.getId();

	public BaccSetSqueezeCommandErrorResponse() {
		super(ID);
	}

	/**
	 * Passes the ID together with the error payload to the superclass.
	 */
	public BaccSetSqueezeCommandErrorResponse(BaccSetSqueezeCommandError data) {
		super(ID, data);
	}
	
}
