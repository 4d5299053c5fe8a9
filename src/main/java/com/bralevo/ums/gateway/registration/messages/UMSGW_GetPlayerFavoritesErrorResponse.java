/*
 * Error reply for the player favorites lookup. It wraps a GetPlayerFavoritesError payload under
 * its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesError;

public class UMSGW_GetPlayerFavoritesErrorResponse extends DataResponseMessage<GetPlayerFavoritesError>{
	private static final long serialVersionUID = 6666408819767103843L;

	/**
	 * This is taken from the UMSGW_UMSGetPlayerFavoritesErrorResponse constant and used by both
	 * constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesErrorResponse.getId();

	public UMSGW_GetPlayerFavoritesErrorResponse(GetPlayerFavoritesError data) {
		super(ID, data);
	}
	
	public UMSGW_GetPlayerFavoritesErrorResponse() {
		super(ID);
	}
}
