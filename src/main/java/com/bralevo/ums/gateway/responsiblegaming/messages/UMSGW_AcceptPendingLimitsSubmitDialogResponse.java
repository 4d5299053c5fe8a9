/*
 * Wraps an AcceptPendingLimitsSubmitDialogInfo payload as a data response tagged with the
 * MessagesEnum ID for the pending limits dialog response. The no-argument constructor passes only
 * the ID, while the other one also hands the base class the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.AcceptPendingLimitsSubmitDialogInfo;

public class UMSGW_AcceptPendingLimitsSubmitDialogResponse extends DataResponseMessage<AcceptPendingLimitsSubmitDialogInfo>{
	private static final long serialVersionUID = 1L;
    
    public final static Integer ID = MessagesEnum.UMSGW_UMSAcceptPendingLimitsSubmitDialogResponse.getId();

    /**
	 * Default Constructor to be used in communication purposes
	 */
    public UMSGW_AcceptPendingLimitsSubmitDialogResponse() {
        super(ID);
    }
    
	public UMSGW_AcceptPendingLimitsSubmitDialogResponse(AcceptPendingLimitsSubmitDialogInfo messageInfo) {
		super(ID, messageInfo);
	}
}
