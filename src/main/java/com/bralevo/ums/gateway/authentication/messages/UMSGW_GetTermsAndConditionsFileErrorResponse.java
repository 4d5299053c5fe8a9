/*
 * Error response for a terms-and-conditions file request, carrying a
 * GetTermsAndConditionsFileError payload under its own MessagesEnum ID. The no-arg constructor
 * hands only the ID to DataResponseMessage, and the one-argument constructor hands the ID and the
 * error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTermsAndConditionsFileError;

public class UMSGW_GetTermsAndConditionsFileErrorResponse extends DataResponseMessage<GetTermsAndConditionsFileError> {
    private static final long serialVersionUID = -8486545661851985607L;
    public static final int ID = MessagesEnum.UMSGW_GetTermsAndConditionsFileErrorResponse.getId();

    public UMSGW_GetTermsAndConditionsFileErrorResponse() {
        super(ID);
    }

    public UMSGW_GetTermsAndConditionsFileErrorResponse(GetTermsAndConditionsFileError err) {
        super(ID, err);
    }
}
