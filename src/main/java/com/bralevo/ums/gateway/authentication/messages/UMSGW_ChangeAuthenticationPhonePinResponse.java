/*
 * Gateway success reply for a phone PIN change, typed on ChangeAuthenticationPhonePinInfo with its
 * ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangeAuthenticationPhonePinInfo;

public class UMSGW_ChangeAuthenticationPhonePinResponse
        extends DataResponseMessage<ChangeAuthenticationPhonePinInfo> {

    /** serialVersionUID */
    private static final long serialVersionUID = -6151196662343204364L;

    public static final int ID = MessagesEnum.UMSGW_ChangeAuthenticationPhonePinResponse.getId();

    /**
     * This ID-only constructor is the only one offered, so no info object is passed at creation.
     */
    public UMSGW_ChangeAuthenticationPhonePinResponse() {
        super(ID);
    }

}
