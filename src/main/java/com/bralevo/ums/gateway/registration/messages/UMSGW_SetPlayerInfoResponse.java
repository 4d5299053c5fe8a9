/*
 * Success reply to a player-info update that has only a no-argument constructor, so its
 * SetPlayerInfoInfo payload can only arrive through setData.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerInfoInfo;

public class UMSGW_SetPlayerInfoResponse extends DataResponseMessage<SetPlayerInfoInfo> {

    private static final long serialVersionUID = -2450312188278516648L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerInfoResponse.getId();

	public UMSGW_SetPlayerInfoResponse() {
		super(ID);
	}

	/**
	 * Only delegates to the parent, so this override adds no behaviour of its own.
	 */
	@Override
	public void setData(SetPlayerInfoInfo data) {
		super.setData(data);
	}
}
