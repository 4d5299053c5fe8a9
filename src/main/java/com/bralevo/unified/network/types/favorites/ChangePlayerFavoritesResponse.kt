/*
 * Success response that carries ChangePlayerFavoritesInfo under a fixed message ID. The
 * no-argument constructor builds it without a payload.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo
import com.bralevo.system.common.types.messages.MessagesEnum

class ChangePlayerFavoritesResponse : DataResponseMessage<ChangePlayerFavoritesInfo> {
    constructor() : super(ChangePlayerFavoritesResponse.ID)

    constructor(info: ChangePlayerFavoritesInfo) : super(ChangePlayerFavoritesResponse.ID, info)

    companion object {
        // This is nullable and mutable, and it is read each time a constructor runs.
        var ID: Int? = MessagesEnum.UMSGW_UMSChangePlayerFavoritesResponse.id
    }
}
