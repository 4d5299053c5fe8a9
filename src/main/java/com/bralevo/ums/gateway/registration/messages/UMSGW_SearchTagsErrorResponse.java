/*
 * Error response that holds a SearchTagsError payload under its own MessagesEnum ID, with or
 * without the payload at construction. The class is annotated deprecated, so the compiler warns at
 * every use of it.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SearchTagsError;

@Deprecated
public class UMSGW_SearchTagsErrorResponse extends DataResponseMessage<SearchTagsError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchTagsErrorResponse.getId();
    
    public UMSGW_SearchTagsErrorResponse(SearchTagsError data) {
        super(ID, data);
    }

    public UMSGW_SearchTagsErrorResponse() {
        super(ID);
    }
}
