/*
 * Response message that carries a ChangePlayerFavoritesError. Both constructors pass the same
 * message ID, one without a payload and one with the given error.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.core.messages.api.DataResponseMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class ChangePlayerFavoritesErrorResponse : DataResponseMessage<ChangePlayerFavoritesError> {
    constructor() : super(ChangePlayerFavoritesErrorResponse.ID)

    constructor(error: ChangePlayerFavoritesError) : super(ChangePlayerFavoritesErrorResponse.ID, error)

    companion object {
        // This is a var, so reassigning it changes the ID used by instances built afterwards.
        var ID: Int = MessagesEnum.UMSGW_UMSChangePlayerFavoritesErrorResponse.id
    }
}
