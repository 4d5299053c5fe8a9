/*
 * Success response for the invite-friends request; it holds only the inherited correlation data.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class InviteFriendsInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
    @Override
    public String toString() {
        // Example: inherited text S prints as InviteFriendsInfo [S]].
        return "InviteFriendsInfo [" + super.toString() + "]" + ']';
    }
}
