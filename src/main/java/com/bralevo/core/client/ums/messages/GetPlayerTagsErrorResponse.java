/*
 * Wraps a GetPlayerTagsError payload in a response message. Its id is read from MessagesEnum once,
 * when the class is initialised, and is stored as a primitive int rather than an Integer.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetPlayerTagsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerTagsErrorResponse extends DataResponseMessage<GetPlayerTagsError> {

    public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerTagsErrorResponse.getId();

    public GetPlayerTagsErrorResponse() {
        super(ID);
    }

    public GetPlayerTagsErrorResponse(GetPlayerTagsError dataObject) {
        super(ID, dataObject);
    }
}
