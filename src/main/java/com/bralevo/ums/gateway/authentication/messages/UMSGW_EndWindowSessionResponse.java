/*
 * Response typed for an EndWindowSessionInfo payload. The ID comes from the enum and goes to
 * DataResponseMessage with or without the data, depending on the constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.EndWindowSessionInfo;

public class UMSGW_EndWindowSessionResponse extends DataResponseMessage<EndWindowSessionInfo> {

	private static final long serialVersionUID = -5446611687037583512L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSEndWindowSessionResponse.getId();

	public UMSGW_EndWindowSessionResponse() {
		super(ID);
	}

	public UMSGW_EndWindowSessionResponse(EndWindowSessionInfo data) {
		super(ID, data);
	}
}
