/*
 * Success reply for a tag search that holds a SearchTagsInfo payload under its MessagesEnum ID,
 * with the payload optional at construction. It is annotated deprecated like its error
 * counterpart, so uses draw compiler warnings.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SearchTagsInfo;

@Deprecated
public class UMSGW_SearchTagsResponse extends DataResponseMessage<SearchTagsInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchTagsResponse.getId();

    public UMSGW_SearchTagsResponse(SearchTagsInfo data) {
        super(ID, data);
    }

    public UMSGW_SearchTagsResponse() {
        super(ID);
    }

}
