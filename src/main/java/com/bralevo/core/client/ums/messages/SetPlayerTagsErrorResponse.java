/*
 * Wraps a SetPlayerTagsError payload in a response message whose id is read from MessagesEnum at
 * class initialisation and held as a primitive int. Both constructors pass that id to
 * DataResponseMessage.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.SetPlayerTagsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerTagsErrorResponse extends DataResponseMessage<SetPlayerTagsError> {

    public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerTagsErrorResponse.getId();

    public SetPlayerTagsErrorResponse() {
        super(ID);
    }

    public SetPlayerTagsErrorResponse(SetPlayerTagsError dataObject) {
        super(ID, dataObject);
    }
}
