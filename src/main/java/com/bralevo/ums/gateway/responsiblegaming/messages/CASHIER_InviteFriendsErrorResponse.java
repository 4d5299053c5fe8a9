/*
 * Response message that carries an InviteFriendsError payload, tagged with the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.InviteFriendsError;

public class CASHIER_InviteFriendsErrorResponse extends DataResponseMessage<InviteFriendsError>{

    private static final long serialVersionUID = 6481325729913827884L;

    /**
     * Held as a primitive int, unboxed from getId() when the class loads.
     */
    public static final int ID = MessagesEnum.CASHIER_UMSInviteFriendsErrorResponse.getId();

    public CASHIER_InviteFriendsErrorResponse() {
		super(ID);
	}
        
    /**
     * Passes ID together with the error object; the no-arg form above passes only ID.
     */
    public CASHIER_InviteFriendsErrorResponse(InviteFriendsError info) {
        super(ID, info);
    }
    
}
