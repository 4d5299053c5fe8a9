/*
 * Wraps a UMSLoginError payload in a response message whose login-error id comes from MessagesEnum
 * and is held as a primitive int. Both constructors pass that id to DataResponseMessage.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.UMSLoginError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_UMSLoginErrorResponse extends DataResponseMessage<UMSLoginError> {

    public static final int ID = MessagesEnum.UMSGW_UMSLoginErrorResponse.getId();

    public UMSGW_UMSLoginErrorResponse() {
       super(ID);
    }

    public UMSGW_UMSLoginErrorResponse(UMSLoginError dataObject) {
        super(ID, dataObject);
    }

}
