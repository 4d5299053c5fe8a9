/*
 * Success reply to an IP info request under the UMSGW_GetIpInfoResponse id; one constructor takes
 * the GetIpInfo payload, the other passes none to the superclass.
 */
package com.bralevo.middle.ums.message

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class GetIpInfoResponse : DataResponseMessage<GetIpInfo> {

    companion object {
        private const val serialVersionUID = 1L
        var ID = MessagesEnum.UMSGW_GetIpInfoResponse.id
    }

    constructor() : super(GetIpInfoResponse.ID)
    constructor(ipInfo: GetIpInfo) : super(GetIpInfoResponse.ID, ipInfo)
}
