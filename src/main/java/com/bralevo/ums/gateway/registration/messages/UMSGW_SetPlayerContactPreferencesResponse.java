/*
 * Success reply to a contact-preferences update that holds a SetPlayerContactPreferencesInfo
 * payload. The payload can be given at construction or left out, and the ID comes from
 * MessagesEnum in both cases.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerContactPreferencesInfo;

public class UMSGW_SetPlayerContactPreferencesResponse extends DataResponseMessage<SetPlayerContactPreferencesInfo> {

    private static final long serialVersionUID = -2656178442791463832L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerContactPreferencesResponse.getId();

    public UMSGW_SetPlayerContactPreferencesResponse(SetPlayerContactPreferencesInfo data) {
        super(ID, data);
    }

    public UMSGW_SetPlayerContactPreferencesResponse() {
        super(ID);
    }	
}
