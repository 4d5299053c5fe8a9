/*
 * Wraps a SubmitAdvancedDialogInfo payload as a data response under its MessagesEnum ID. The
 * no-argument constructor sets only that ID, while the one-argument constructor passes both the ID
 * and the payload to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitAdvancedDialogInfo;

public class UMSGW_SubmitAdvancedDialogResponse extends DataResponseMessage<SubmitAdvancedDialogInfo> {

	private static final long serialVersionUID = -1204665620166014114L;
    public static final Integer ID = MessagesEnum.UMSGW_SubmitAdvancedDialogResponse.getId();

    public UMSGW_SubmitAdvancedDialogResponse() {
        super(ID); 
    }
    
    public UMSGW_SubmitAdvancedDialogResponse(SubmitAdvancedDialogInfo data) {
    	super(ID, data); 
    }

}
