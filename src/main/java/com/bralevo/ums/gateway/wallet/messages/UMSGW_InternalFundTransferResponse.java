/*
 * Wraps a fund-transfer result payload in a data response message tagged with the ID from the
 * shared messages enum. One constructor carries the payload, and the other sends only the ID.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.InternalFundTransferInfo;

public class UMSGW_InternalFundTransferResponse  extends DataResponseMessage<InternalFundTransferInfo> {

	private static final long serialVersionUID = -4746496878091115277L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_InternalFundTransferResponse.getId();
	
	
	public UMSGW_InternalFundTransferResponse(InternalFundTransferInfo info) {
		super(ID, info);
	}
	
	public UMSGW_InternalFundTransferResponse() {
		super(ID);
	}
}
