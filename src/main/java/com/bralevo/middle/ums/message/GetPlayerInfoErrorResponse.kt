/*
 * Error reply to a player info request, carrying an OGPBaseUmsError as data; toString renders the
 * whole message, data included, as JSON through Gson.
 */
package com.bralevo.middle.ums.message

import com.google.gson.Gson
import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.galaxy.OGPBaseUmsError
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerInfoErrorResponse : DataResponseMessage<OGPBaseUmsError>(MessagesEnum.UMSGW_UMSGetPlayerInfoErrorResponse.id) {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
