package com.bralevo.middle.ums.message

import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.system.common.types.messages.MessagesEnum
import com.bralevo.ums.common.types.clientconfig.IGetClientIpRequest

class GetIpInfoRequest : RequestMessage(ID), IGetClientIpRequest {

    var casino: String? = null

    companion object {
        /**
         * ID is a var, so reassigning it changes the id of every request constructed afterwards.
         */
        var ID = MessagesEnum.UMSGW_GetIpInfoRequest.id
    }

    /**
     * Nothing sets this, so the request carries no correlation id and reading it gives null.
     */
    private var correlationId: String? = null

    override fun getCorrelationId(): String? = correlationId

    override fun toString(): String {
        // correlationId is left out here; nothing sets it.
        return "UMSGW_GetIpInfoRequest [casino=$casino]"
    }

}
