/*
 * Response message for an invite-friends request, typed to an InviteFriendsInfo payload and tagged
 * with its MessagesEnum id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.InviteFriendsInfo;

public class CASHIER_InviteFriendsResponse extends DataResponseMessage<InviteFriendsInfo> {

	private static final long serialVersionUID = -6143800625371036598L;

	public static final Integer ID = MessagesEnum.CASHIER_UMSInviteFriendsResponse.getId();
    
    /**
     * Passes only ID; this class declares no constructor that takes an InviteFriendsInfo.
     */
    public CASHIER_InviteFriendsResponse() {
        super(ID);
    }
    
}
