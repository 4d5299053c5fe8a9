/*
 * Response message that wraps a GetTotalLoggedInPlayersCountInfo payload under the logged-in-count
 * response ID. One constructor sends only the ID to DataResponseMessage, and the other sends the
 * ID with the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTotalLoggedInPlayersCountInfo;

public class UMSGW_GetTotalLoggedInPlayersCountResponse extends DataResponseMessage<GetTotalLoggedInPlayersCountInfo> {
    private static final long serialVersionUID = 6933333499013934378L;
    public static final Integer ID = MessagesEnum.UMSGW_GetTotalLoggedInPlayersCountResponse.getId();

    public UMSGW_GetTotalLoggedInPlayersCountResponse() {
        super(ID);
    }

    public UMSGW_GetTotalLoggedInPlayersCountResponse(GetTotalLoggedInPlayersCountInfo response) {
        super(ID, response);
    }
}
