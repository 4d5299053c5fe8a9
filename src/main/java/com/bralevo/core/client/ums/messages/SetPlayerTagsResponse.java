/*
 * Wraps a SetPlayerTagsInfo payload in a response message tagged with the set-player-tags response
 * id. The no-argument form passes only the id to DataResponseMessage.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.SetPlayerTagsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerTagsResponse extends DataResponseMessage<SetPlayerTagsInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsResponse.getId();

    public SetPlayerTagsResponse(SetPlayerTagsInfo dataObject) {
        super(ID, dataObject);
    }

    public SetPlayerTagsResponse() {
        super(ID);
    }

}
