/*
 * Wraps a GetGoldenChipConfigurationInfo as the data of a response. Both constructors pass the
 * same enum id to the base, so an empty reply and one built with data share that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetGoldenChipConfigurationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The golden chip configuration of a bonus.
 */
public class GetGoldenChipConfigurationResponse extends DataResponseMessage<GetGoldenChipConfigurationInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetGoldenChipConfigurationResponse.getId();

	public GetGoldenChipConfigurationResponse() {
		super(ID);
	}

	public GetGoldenChipConfigurationResponse(GetGoldenChipConfigurationInfo data) {
		super(ID, data);
	}

}
