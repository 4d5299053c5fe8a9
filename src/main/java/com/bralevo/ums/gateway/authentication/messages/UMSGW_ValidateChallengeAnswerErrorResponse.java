/*
 * Error response for a challenge-answer check whose payload is a ValidateChallengeAnswerError,
 * tagged with the ID from MessagesEnum. The no-argument constructor passes only the ID to
 * DataResponseMessage, and the other constructor passes the error object too.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateChallengeAnswerError;

public class UMSGW_ValidateChallengeAnswerErrorResponse extends DataResponseMessage<ValidateChallengeAnswerError> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_ValidateChallengeAnswerErrorResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateChallengeAnswerErrorResponse() {
        super(ID);
    }

    /**
     * Constructor
     */
	public UMSGW_ValidateChallengeAnswerErrorResponse(ValidateChallengeAnswerError response) {
        super(ID, response);
    }

}
