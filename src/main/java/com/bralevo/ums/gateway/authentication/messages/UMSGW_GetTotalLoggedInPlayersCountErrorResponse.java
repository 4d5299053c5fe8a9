/*
 * Error response for a logged-in-players-count request, carrying a
 * GetTotalLoggedInPlayersCountError payload under its own MessagesEnum ID. The no-arg constructor
 * gives DataResponseMessage only the ID, and the one-argument constructor gives it the ID and the
 * error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTotalLoggedInPlayersCountError;

public class UMSGW_GetTotalLoggedInPlayersCountErrorResponse extends DataResponseMessage<GetTotalLoggedInPlayersCountError> {
    private static final long serialVersionUID = -8486545661851985607L;
    public static final int ID = MessagesEnum.UMSGW_GetTotalLoggedInPlayersCountErrorResponse.getId();

    public UMSGW_GetTotalLoggedInPlayersCountErrorResponse() {
        super(ID);
    }

    public UMSGW_GetTotalLoggedInPlayersCountErrorResponse(GetTotalLoggedInPlayersCountError err) {
        super(ID, err);
    }
}
