/*
 * Sends a correlation-id request with no fields of its own, tagged with the system
 * get-last-known-message-id id. Everything it carries comes from the superclass.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.system.common.types.api.connection.IGetLastKnownMessageIdRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.AbstractCorrelationIdRequest;

public class GetLastKnownMessageIdRequest extends AbstractCorrelationIdRequest implements IGetLastKnownMessageIdRequest {

    private static final long serialVersionUID = -4021481582673461808L;

    public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdRequest.getId();

    public GetLastKnownMessageIdRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Wraps the superclass text in this class's name, so logs show which request type produced
        // it.
        return "GetLastKnownMessageIdRequest [" + super.toString() + "]";
    }

}
