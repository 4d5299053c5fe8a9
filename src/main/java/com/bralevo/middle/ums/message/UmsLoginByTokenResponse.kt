/*
 * Reply to a login-by-token request, carrying UmsLoginByTokenData under the UMSGW_UMSLoginResponse
 * id; toString renders it as JSON through Gson, data included.
 */
package com.bralevo.middle.ums.message

import com.google.gson.Gson
import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.middle.ums.message.data.UmsLoginByTokenData
import com.bralevo.system.common.types.messages.MessagesEnum

class UmsLoginByTokenResponse : DataResponseMessage<UmsLoginByTokenData>(MessagesEnum.UMSGW_UMSLoginResponse.id) {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
