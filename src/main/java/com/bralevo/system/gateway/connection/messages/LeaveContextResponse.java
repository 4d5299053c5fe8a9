/*
 * Wraps a LeaveContextInfo payload in a data message tagged with the system leave-context response
 * id. The no-argument constructor passes only the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.LeaveContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class LeaveContextResponse extends DataResponseMessage<LeaveContextInfo> {

    private static final long serialVersionUID = -7225139086404061419L;

    /**
     * Resolved once at class load, so every instance carries the same id.
     */
    public static final int ID = MessagesEnum.SystemLeaveContextResponse.getId();

    public LeaveContextResponse() {
        super(ID);
    }
    
    public LeaveContextResponse(LeaveContextInfo info) {
        super(ID, info);
    }

}
