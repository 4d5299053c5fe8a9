/*
 * Request that has no fields of its own; its enum ID for CasinoGetGoldenChipPlatformConfRequest is
 * all it carries.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request message for getting Golden Chip platform settings
 */
public class GetGoldenChipPlatformConfRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoGetGoldenChipPlatformConfRequest.getId();

	public GetGoldenChipPlatformConfRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Always returns the same fixed text, with empty braces because there are no fields to
		// print.
		return "GetGoldenChipPlatformConfRequest{}";
	}
}
