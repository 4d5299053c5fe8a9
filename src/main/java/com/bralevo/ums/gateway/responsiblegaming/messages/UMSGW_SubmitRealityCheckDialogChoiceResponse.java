/*
 * Response message whose data type is SubmitRealityCheckDialogChoiceInfo; the no-argument
 * constructor supplies only the MessagesEnum id, and the other one also gives the payload to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SubmitRealityCheckDialogChoiceInfo;

public class UMSGW_SubmitRealityCheckDialogChoiceResponse extends DataResponseMessage<SubmitRealityCheckDialogChoiceInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSubmitRealityCheckDialogChoiceResponse.getId();
	
	public UMSGW_SubmitRealityCheckDialogChoiceResponse() {
		super(ID);
	}
	
	/**
	 * Builds the response with its payload already set, taking the info object under the name
	 * errorDataTypes.
	 */
	public UMSGW_SubmitRealityCheckDialogChoiceResponse(SubmitRealityCheckDialogChoiceInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}
	
}
