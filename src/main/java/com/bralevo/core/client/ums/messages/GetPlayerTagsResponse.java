/*
 * Wraps a GetPlayerTagsInfo payload in a response message. Both constructors pass the same
 * MessagesEnum id and differ only in whether the payload is supplied up front.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetPlayerTagsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerTagsResponse extends DataResponseMessage<GetPlayerTagsInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsResponse.getId();

    public GetPlayerTagsResponse(GetPlayerTagsInfo dataObject) {
        super(ID, dataObject);
    }

    public GetPlayerTagsResponse() {
        super(ID);
    }

}
