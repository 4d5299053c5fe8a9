/*
 * Wraps a CreateContextInfo payload in a data message tagged with the system create-context
 * response id. The no-argument constructor passes only the id, without any payload.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.CreateContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class CreateContextResponse extends DataResponseMessage<CreateContextInfo> {

    /**
     * Fixed so that serialized instances stay readable after the class is rebuilt. Changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -7225139086404061419L;

    public static final int ID = MessagesEnum.SystemCreateContextResponse.getId();

    public CreateContextResponse() {
        super(ID);
    }
    
    public CreateContextResponse(CreateContextInfo info) {
        super(ID, info);
    }

}
