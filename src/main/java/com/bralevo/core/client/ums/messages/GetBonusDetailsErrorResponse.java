/*
 * Wraps a GetBonusDetailsError payload in a response message tagged with the bonus-details error
 * id from MessagesEnum. Both constructors send that same id to DataResponseMessage, and only one
 * also passes the payload.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetBonusDetailsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBonusDetailsErrorResponse extends DataResponseMessage<GetBonusDetailsError> {

    public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse.getId();

    public GetBonusDetailsErrorResponse(GetBonusDetailsError dataObject) {
        super(ID, dataObject);
    }

    public GetBonusDetailsErrorResponse() {
        super(ID);
    }
}
