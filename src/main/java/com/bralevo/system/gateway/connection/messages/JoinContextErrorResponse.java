/*
 * Wraps a JoinContextError payload in a data message tagged with the system join-context error id.
 * The no-argument constructor passes only the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.JoinContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class JoinContextErrorResponse extends DataResponseMessage<JoinContextError> {

    private static final long serialVersionUID = 1L;

    /**
     * Resolved at class load from the enum and shared by both constructors.
     */
    public static final int ID = MessagesEnum.SystemJoinContextErrorResponse.getId();

    public JoinContextErrorResponse() {
        super(ID);
    }
    
    public JoinContextErrorResponse(JoinContextError connection) {
        super(ID, connection);
    }

}
