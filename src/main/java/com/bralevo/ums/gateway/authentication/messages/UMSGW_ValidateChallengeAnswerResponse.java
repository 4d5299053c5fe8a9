/*
 * Response whose payload type is ValidateChallengeAnswerInfo, tagged with the ID from
 * MessagesEnum. Only a no-argument constructor exists, so the payload cannot be supplied at
 * creation.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateChallengeAnswerInfo;

public class UMSGW_ValidateChallengeAnswerResponse extends DataResponseMessage<ValidateChallengeAnswerInfo> {

    /** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final int ID = MessagesEnum.UMSGW_ValidateChallengeAnswerResponse.getId();

    /**
     * Constructor
     */
	public UMSGW_ValidateChallengeAnswerResponse() {
        super(ID);
    }

}
