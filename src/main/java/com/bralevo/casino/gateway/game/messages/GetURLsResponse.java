/*
 * Wraps a UMSGetUrlsInfo payload in a response message whose type id is fixed to the
 * CasinoGetURLsResponse entry of MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The URLs found for a GetURLsRequest.
 */
public class GetURLsResponse extends DataResponseMessage<UMSGetUrlsInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class loads, so every instance reports the same id.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetURLsResponse.getId();

	public GetURLsResponse() {
		super(ID);
	}

	public GetURLsResponse(UMSGetUrlsInfo data) {
		super(ID, data);
	}

}
