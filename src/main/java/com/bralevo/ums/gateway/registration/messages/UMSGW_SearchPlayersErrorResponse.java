/*
 * The error reply for the search-players request, carrying a SearchPlayersError payload under the
 * UMSGW_UMSSearchPlayersErrorResponse id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SearchPlayersError;

public class UMSGW_SearchPlayersErrorResponse extends DataResponseMessage<SearchPlayersError> {

    private static final long serialVersionUID = 5776672401195060143L;
    /**
     * Read once from MessagesEnum when the class is initialised.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSearchPlayersErrorResponse.getId();

    public UMSGW_SearchPlayersErrorResponse(SearchPlayersError errorInfo) {
        super(ID, errorInfo);
    }
    
    /**
     * The id-only form; no error payload reaches the superclass.
     */
    public UMSGW_SearchPlayersErrorResponse() {
        super(ID);
    }
}
