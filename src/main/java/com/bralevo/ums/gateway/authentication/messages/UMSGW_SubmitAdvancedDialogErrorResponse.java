/*
 * Wraps a SubmitAdvancedDialogError payload as a data response tagged with its MessagesEnum ID.
 * Both constructors pass the ID to DataResponseMessage, but only the one-argument form supplies
 * the error, so the no-argument form starts without it.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitAdvancedDialogError;

public class UMSGW_SubmitAdvancedDialogErrorResponse extends DataResponseMessage<SubmitAdvancedDialogError> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_SubmitAdvancedDialogErrorResponse.getId();

	
	public UMSGW_SubmitAdvancedDialogErrorResponse() {
		super(ID);		
	}

	public UMSGW_SubmitAdvancedDialogErrorResponse(SubmitAdvancedDialogError error) {
		super(ID, error);
	}
}
