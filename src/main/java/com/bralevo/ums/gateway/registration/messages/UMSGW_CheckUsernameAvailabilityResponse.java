/*
 * Result of a username availability check, wrapping a CheckUsernameAvailabilityInfo payload under
 * its MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CheckUsernameAvailabilityInfo;

public class UMSGW_CheckUsernameAvailabilityResponse extends DataResponseMessage<CheckUsernameAvailabilityInfo> {

    private static final long serialVersionUID = -2656178442791463831L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCheckUsernameAvailabilityResponse.getId();
    /**
     * Tags the message and hands the availability result to DataResponseMessage in one call; the
     * no-argument form passes only the ID.
     */
    public UMSGW_CheckUsernameAvailabilityResponse(CheckUsernameAvailabilityInfo data) {
        super(ID, data);
    }
    public UMSGW_CheckUsernameAvailabilityResponse() {
        super(ID);
    }

}
