/*
 * Wraps a GetBonusDetailsInfo payload in a response message tagged with the bonus-details response
 * id. The no-argument constructor passes only that id, and the other also hands over the payload.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetBonusDetailsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBonusDetailsResponse extends DataResponseMessage<GetBonusDetailsInfo> {
    public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsResponse.getId();

    public GetBonusDetailsResponse(GetBonusDetailsInfo dataObject) {
        super(ID, dataObject);
    }

    public GetBonusDetailsResponse() {
        super(ID);
    }

}
