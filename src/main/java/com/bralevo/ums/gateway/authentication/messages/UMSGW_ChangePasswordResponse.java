/*
 * Gateway success reply for a password change, typed on PasswordChangedInfo with its ID from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.PasswordChangedInfo;

public class UMSGW_ChangePasswordResponse extends DataResponseMessage<PasswordChangedInfo> {

    /** serialVersionUID */
    private static final long serialVersionUID = -6151196662343204364L;

    public static final int ID = MessagesEnum.UMSGW_UMSChangePasswordResponse.getId();

    /**
     * This ID-only constructor is the only one offered, so no info is supplied at creation.
     */
    public UMSGW_ChangePasswordResponse() {
        super(ID);
    }

}
