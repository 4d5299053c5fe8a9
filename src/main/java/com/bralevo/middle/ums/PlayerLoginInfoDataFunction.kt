/*
 * Shared Rx Function object with no state, used where a stream of gateway login info responses
 * should go on with just their data; it adds no checks of its own.
 */
package com.bralevo.middle.ums

import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoResponse

import io.reactivex.functions.Function

internal object PlayerLoginInfoDataFunction : Function<UMSGW_GetPlayerLoginInfoResponse, GetPlayerLoginInfoInfo> {

    override fun apply(response: UMSGW_GetPlayerLoginInfoResponse): GetPlayerLoginInfoInfo {
        // Passes the response data through unchanged, which lets a caller map the gateway response
        // straight to its payload.
        return response.data
    }
}
