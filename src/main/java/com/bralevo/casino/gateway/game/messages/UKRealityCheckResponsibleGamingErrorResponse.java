/*
 * Carries a UKRealityCheckResponsibleGamingError payload under its own id. It is kept apart from
 * UKRealityCheckResponsibleGamingResponse, which carries the dialog info instead.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * A reality check error, shown to the player as a dialog.
 */
public class UKRealityCheckResponsibleGamingErrorResponse extends DataResponseMessage<UKRealityCheckResponsibleGamingError> {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of the reality check request, response and error types reads its own MessagesEnumCasino
	 * entry.
	 */
	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingErrorResponse.getId();

	public UKRealityCheckResponsibleGamingErrorResponse() {
		super(ID);
	}

	public UKRealityCheckResponsibleGamingErrorResponse(UKRealityCheckResponsibleGamingError data) {
		super(ID, data);
	}

}
