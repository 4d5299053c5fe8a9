/*
 * Wraps a GetLastKnownMessageIdInfo payload in a data message tagged with the matching system
 * response id. The no-argument constructor passes only the id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.GetLastKnownMessageIdInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetLastKnownMessageIdResponse extends DataResponseMessage<GetLastKnownMessageIdInfo> {

    private static final long serialVersionUID = -7225129086404061419L;

    /**
     * Looked up once from the enum when the class loads. Both constructors hand it to the
     * superclass.
     */
    public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdResponse.getId();

    public GetLastKnownMessageIdResponse() {
        super(ID);
    }
    
    public GetLastKnownMessageIdResponse(GetLastKnownMessageIdInfo info) {
        super(ID, info);
    }

}
