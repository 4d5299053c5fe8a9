/*
 * Stateless Rx mapper that unwraps the data payload from a player info response, so a chain can
 * switch from the reply message to its contents.
 */
package com.bralevo.middle.ums

import com.bralevo.middle.ums.message.GetPlayerInfoResponse
import com.bralevo.middle.ums.message.data.GetPlayerInfoData

import io.reactivex.functions.Function

internal object PlayerInfoDataFunction : Function<GetPlayerInfoResponse, GetPlayerInfoData> {

    override fun apply(response: GetPlayerInfoResponse): GetPlayerInfoData {
        // Fails with a NullPointerException when the response carries no data, and that error goes
        // down the Rx chain.
        return response.data!!
    }
}
