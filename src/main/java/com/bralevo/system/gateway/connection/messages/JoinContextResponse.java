/*
 * Wraps a JoinContextInfo payload in a data message tagged with the system join-context response
 * id. The no-argument constructor passes only the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.JoinContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class JoinContextResponse extends DataResponseMessage<JoinContextInfo> {

    /**
     * Fixed so that serialized instances stay compatible across rebuilds of this class.
     */
    private static final long serialVersionUID = -7225134086404061419L;

    public static final int ID = MessagesEnum.SystemJoinContextResponse.getId();

    public JoinContextResponse() {
        super(ID);
    }
    
    public JoinContextResponse(JoinContextInfo info) {
        super(ID, info);
    }

}
