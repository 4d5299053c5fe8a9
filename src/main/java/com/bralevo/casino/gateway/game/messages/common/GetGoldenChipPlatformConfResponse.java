/*
 * Response that wraps a GetGoldenChipPlatformConfInfo payload under the enum ID for
 * CasinoGetGoldenChipPlatformConfResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.GetGoldenChipPlatformConfInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message which delivers Golden Chip platform settings
 */
public class GetGoldenChipPlatformConfResponse extends DataResponseMessage<GetGoldenChipPlatformConfInfo> {
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetGoldenChipPlatformConfResponse.getId();

	public GetGoldenChipPlatformConfResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public GetGoldenChipPlatformConfResponse(GetGoldenChipPlatformConfInfo data) {
		super(ID, data);
	}

}
