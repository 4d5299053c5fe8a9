/*
 * Wraps a SubmitActionClosedInfo payload as a data response under its MessagesEnum ID. The
 * no-argument constructor sets only the ID, while the one-argument constructor also hands the
 * payload to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitActionClosedInfo;

public class UMSGW_SubmitActionClosedResponse extends DataResponseMessage<SubmitActionClosedInfo> {

	private static final long serialVersionUID = 5127755131787791616L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSubmitActionClosedResponse.getId();

	public UMSGW_SubmitActionClosedResponse() {	    
        super(ID); 
    }
    
    public UMSGW_SubmitActionClosedResponse(SubmitActionClosedInfo data) {	    		
    	super(ID, data); 
    }

}
