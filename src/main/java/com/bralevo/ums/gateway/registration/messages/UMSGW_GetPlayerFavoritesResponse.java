/*
 * Success reply for the player favorites lookup. It wraps a GetPlayerFavoritesInfo payload under
 * its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesInfo;

public class UMSGW_GetPlayerFavoritesResponse extends DataResponseMessage<GetPlayerFavoritesInfo>{
	private static final long serialVersionUID = 2667217147006498236L;
	/**
	 * This is looked up under UMSGW_UMSGetPlayerFavoritesResponse and shared by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesResponse.getId();

	public UMSGW_GetPlayerFavoritesResponse(GetPlayerFavoritesInfo data) {
		super(ID, data);
	}
	
	public UMSGW_GetPlayerFavoritesResponse() {
		super(ID);
	}
}
