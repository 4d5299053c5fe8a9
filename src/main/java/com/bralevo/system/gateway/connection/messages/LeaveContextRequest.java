/*
 * Sends a correlation-id request with no fields of its own, tagged with the system leave-context
 * message id. Its contents come entirely from the superclass.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.system.common.types.api.connection.ILeaveContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.AbstractCorrelationIdRequest;

public class LeaveContextRequest extends AbstractCorrelationIdRequest implements ILeaveContextRequest {

    private static final long serialVersionUID = -4021281582673461807L;

    public static final int ID = MessagesEnum.SystemLeaveContextRequest.getId();

    public LeaveContextRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Nests the superclass text two bracket levels deep under this class's name.
        return "LeaveContextRequest [" + ", [" + super.toString() + "]]";
    }

}
