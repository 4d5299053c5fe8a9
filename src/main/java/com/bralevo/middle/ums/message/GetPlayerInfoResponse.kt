package com.bralevo.middle.ums.message

import com.google.gson.Gson
import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerInfoResponse : DataResponseMessage<GetPlayerInfoData>(MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.id) {
    /**
     * Serializes the whole response, including its player data, with a new Gson per call.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
