/*
 * An error response wrapping a SetSessionLimitsError payload under its fixed id. The data
 * constructor hands the error to DataResponseMessage, while the no-argument one leaves it unset.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SetSessionLimitsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SetSessionLimitsErrorResponse extends DataResponseMessage<SetSessionLimitsError> {

	private static final long serialVersionUID = -2503801713273585515L;
	public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsErrorResponse.getId();

	public SetSessionLimitsErrorResponse() {
		super(ID);
	}
	
	public SetSessionLimitsErrorResponse(SetSessionLimitsError data) {
        super(ID, data);
    }
}
