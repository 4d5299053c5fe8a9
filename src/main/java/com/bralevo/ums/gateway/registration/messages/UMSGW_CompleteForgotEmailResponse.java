/*
 * Success response for completing the forgot-email flow, carrying CompleteForgotEmailInfo under
 * its MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CompleteForgotEmailInfo;

public class UMSGW_CompleteForgotEmailResponse extends DataResponseMessage<CompleteForgotEmailInfo> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCompleteForgotEmailResponse.getId();

    /**
     * Sets the ID and the payload together; the constructor below sets only the ID.
     */
    public UMSGW_CompleteForgotEmailResponse(CompleteForgotEmailInfo data) {
        super(ID, data);
    }
    public UMSGW_CompleteForgotEmailResponse() {
        super(ID);
    }

}
