/*
 * Wraps a LeaveContextError payload in a data message tagged with the system leave-context error
 * id. The no-argument constructor passes only the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.LeaveContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class LeaveContextErrorResponse extends DataResponseMessage<LeaveContextError> {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the enum at class load and passed to the superclass by both constructors.
     */
    public static final int ID = MessagesEnum.SystemLeaveContextErrorResponse.getId();

    public LeaveContextErrorResponse() {
        super(ID);
    }
    
    public LeaveContextErrorResponse(LeaveContextError connection) {
        super(ID, connection);
    }

}
