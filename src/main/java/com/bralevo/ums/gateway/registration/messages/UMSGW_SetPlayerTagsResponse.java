/*
 * Success reply to a tag update that holds a SetPlayerTagsInfo payload. The payload can be given
 * at construction or left out, and the ID from MessagesEnum is set either way.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerTagsInfo;

public class UMSGW_SetPlayerTagsResponse extends DataResponseMessage<SetPlayerTagsInfo> {

	private static final long serialVersionUID = 577667240119500145L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsResponse.getId();

    public UMSGW_SetPlayerTagsResponse(SetPlayerTagsInfo data) {
        super(ID, data);
    }

    public UMSGW_SetPlayerTagsResponse() {
        super(ID);
    }

}
