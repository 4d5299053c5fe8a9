/*
 * Error response for a username availability check, carrying CheckUsernameAvailabilityError; both
 * constructors pass the same ID, with or without the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CheckUsernameAvailabilityError;

public class UMSGW_CheckUsernameAvailabilityErrorResponse extends DataResponseMessage<CheckUsernameAvailabilityError>{

    private static final long serialVersionUID = 3720862434043755797L;
    /**
     * Declared as primitive int, unlike the Integer ID fields of its siblings, so the enum's value
     * is unboxed here if getId returns a wrapper.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSCheckUsernameAvailabilityErrorResponse.getId();
    public UMSGW_CheckUsernameAvailabilityErrorResponse() {
        super(ID);
    }
    public UMSGW_CheckUsernameAvailabilityErrorResponse(CheckUsernameAvailabilityError data) {
        super(ID, data);
    }

}
