/*
 * Payload of an IP info reply, holding a country and a correlation id that start null and can be
 * set only inside the class; toString prints both.
 */
package com.bralevo.middle.ums.message

import com.bralevo.core.common.types.api.IInfo

class GetIpInfo : IInfo {

    companion object {
        private const val serialVersionUID = 1L
    }

    var country: String? = null
        private set

    var correlationId: String? = null
        private set

    override fun toString(): String {
        return "GetIpInfo [country=" + country + ", correlationId=" + correlationId + "]"
    }

}
