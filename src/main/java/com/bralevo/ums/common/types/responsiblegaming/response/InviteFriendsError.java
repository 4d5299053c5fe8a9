/*
 * Error response for the invite-friends request, typed as ISynchronousCorrelationIdData, with an
 * empty constructor and a status-plus-description constructor.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class InviteFriendsError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {
    public InviteFriendsError() {
    }

    /**
     * Both values go to the parent constructor unchanged.
     */
    public InviteFriendsError(int status, String description) {
        super(status, description);
    }
}
