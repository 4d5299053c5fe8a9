/*
 * Wraps a PanicButtonSubmitDialogInfo payload in a data response tagged with this message's enum
 * id. The no-argument constructor leaves the payload to be set later, while the one-argument form
 * hands it to the superclass together with the id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.PanicButtonSubmitDialogInfo;

public class UMSGW_PanicButtonSubmitDialogResponse extends DataResponseMessage<PanicButtonSubmitDialogInfo> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSPanicButtonSubmitDialogResponse.getId();

    public UMSGW_PanicButtonSubmitDialogResponse() {
        super(ID);
    }
    
    public UMSGW_PanicButtonSubmitDialogResponse(PanicButtonSubmitDialogInfo data) {
        super(ID, data);
    }
}
