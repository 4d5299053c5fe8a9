/*
 * Success response that wraps a UMSGetUrlsInfo payload under the id from MessagesEnum. The
 * one-argument constructor passes the data to DataResponseMessage, and the no-arg constructor
 * passes only the id.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.UMSGetUrlsInfo;

public class UMSGW_GetURLsResponse extends DataResponseMessage<UMSGetUrlsInfo> {

	private static final long serialVersionUID = -660939021690572680L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetURLSResponse.getId();
	
	public UMSGW_GetURLsResponse() {
		super(ID);
	}
	
	public UMSGW_GetURLsResponse(UMSGetUrlsInfo response) {
		super(ID, response);
	}
}
