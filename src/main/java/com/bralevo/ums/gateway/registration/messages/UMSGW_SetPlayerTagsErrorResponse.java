/*
 * Error reply to a tag update that holds a SetPlayerTagsError payload. It is stamped with its
 * MessagesEnum ID whether or not the payload is given.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerTagsError;

public class UMSGW_SetPlayerTagsErrorResponse extends DataResponseMessage<SetPlayerTagsError> {

	private static final long serialVersionUID = 5776672401195260144L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsErrorResponse.getId();

    public UMSGW_SetPlayerTagsErrorResponse(SetPlayerTagsError data) {
        super(ID, data);
    }

    public UMSGW_SetPlayerTagsErrorResponse() {
        super(ID);
    }

}
