/*
 * Error response for creating player tags, carrying a CreateTagsError payload; both constructors
 * pass the same MessagesEnum ID, and one also hands the payload to DataResponseMessage.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateTagsError;

public class UMSGW_CreateTagsErrorResponse extends DataResponseMessage<CreateTagsError> {

    private static final long serialVersionUID = 5776672401195260143L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateTagsErrorResponse.getId();

    public UMSGW_CreateTagsErrorResponse(CreateTagsError data) {
        super(ID, data);
    }
    public UMSGW_CreateTagsErrorResponse() {
        super(ID);
    }
    
}
