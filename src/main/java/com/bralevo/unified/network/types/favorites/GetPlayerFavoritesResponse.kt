/*
 * Success response that carries a GetPlayerFavoritesInfo under a fixed, nullable message ID. The
 * no-argument constructor leaves the payload unset.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerFavoritesResponse : DataResponseMessage<GetPlayerFavoritesInfo> {
    constructor() : super(GetPlayerFavoritesResponse.ID)

    constructor(info: GetPlayerFavoritesInfo) : super(GetPlayerFavoritesResponse.ID, info)

    companion object {
        var ID: Int? = MessagesEnum.UMSGW_UMSGetPlayerFavoritesResponse.id
    }
}
