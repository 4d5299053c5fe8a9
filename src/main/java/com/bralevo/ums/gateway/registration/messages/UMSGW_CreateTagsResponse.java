/*
 * Success response for creating player tags, carrying CreateTagsInfo under its MessagesEnum ID,
 * with a payload constructor and an ID-only constructor.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateTagsInfo;

public class UMSGW_CreateTagsResponse extends DataResponseMessage<CreateTagsInfo> {

    private static final long serialVersionUID = 577667240119500143L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateTagsResponse.getId();

    public UMSGW_CreateTagsResponse(CreateTagsInfo data) {
        super(ID, data);
    }
    public UMSGW_CreateTagsResponse() {
        super(ID);
    }

}
