package com.bralevo.middle.ums.message

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerInfoResponse : DataResponseMessage<GetPlayerInfoData>(MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.id) {
    /**
     * Describes the response through its player data's own toString, which leaves personal details out.
     */
    override fun toString(): String {
        return "GetPlayerInfoResponse(data=$data)"
    }
}
