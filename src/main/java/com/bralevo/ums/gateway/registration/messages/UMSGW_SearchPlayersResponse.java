/*
 * Response holding a SearchPlayersInfo payload under the search-players response ID from
 * MessagesEnum. One constructor takes the payload together with the ID, and the other passes only
 * the ID to DataResponseMessage.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SearchPlayersInfo;

public class UMSGW_SearchPlayersResponse extends DataResponseMessage<SearchPlayersInfo> {

	private static final long serialVersionUID = 5776672401195060143L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchPlayersResponse.getId();

    public UMSGW_SearchPlayersResponse(SearchPlayersInfo data) {
        super(ID, data);
    }

    public UMSGW_SearchPlayersResponse() {
        super(ID);
    }

}
