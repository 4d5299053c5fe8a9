/*
 * Response message that carries a GetPlayerFavoritesError. Both constructors use the same message
 * ID, one leaving the error unset and one supplying it.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerFavoritesErrorResponse : DataResponseMessage<GetPlayerFavoritesError> {
    constructor() : super(GetPlayerFavoritesErrorResponse.ID)

    constructor(error: GetPlayerFavoritesError) : super(GetPlayerFavoritesErrorResponse.ID, error)

    companion object {
        var ID: Int = MessagesEnum.UMSGW_UMSGetPlayerFavoritesErrorResponse.id
    }
}
