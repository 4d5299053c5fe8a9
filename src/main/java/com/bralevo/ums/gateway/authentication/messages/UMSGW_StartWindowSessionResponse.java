/*
 * Wraps a StartWindowSessionInfo payload as a data response under its MessagesEnum ID. The
 * no-argument constructor supplies only that ID, while the other also hands the payload to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartWindowSessionInfo;

public class UMSGW_StartWindowSessionResponse extends DataResponseMessage<StartWindowSessionInfo> {

	private static final long serialVersionUID = -1204665620166014114L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSStartWindowSessionResponse.getId();

    public UMSGW_StartWindowSessionResponse() {    
        super(ID); 
    }
    
    public UMSGW_StartWindowSessionResponse(StartWindowSessionInfo data) {
    	super(ID, data); 
    }

}
