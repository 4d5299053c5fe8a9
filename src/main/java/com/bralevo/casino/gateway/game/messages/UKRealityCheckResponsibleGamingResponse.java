/*
 * Carries a UKRealityCheckResponsibleGamingInfo payload under the
 * CasinoUKRealityCheckResponsibleGamingResponse id. Its counterpart request type holds a dialog id
 * and the player's input.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * A reality check dialog to show to the player.
 */
public class UKRealityCheckResponsibleGamingResponse extends DataResponseMessage<UKRealityCheckResponsibleGamingInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingResponse.getId();

	public UKRealityCheckResponsibleGamingResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the dialog info to the parent in one call.
	 */
	public UKRealityCheckResponsibleGamingResponse(UKRealityCheckResponsibleGamingInfo data) {
		super(ID, data);
	}

}
