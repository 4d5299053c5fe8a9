/*
 * Declares a client service call that changes a player's nickname; UpdateNicknameRequest is named
 * as the request type, and the string argument is bound to setNickname.
 */
package com.bralevo.unified.network.nickname.api

import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameRequest
import com.bralevo.core.client.api.IService
import com.bralevo.core.client.api.annotations.BindToMethod
import com.bralevo.core.client.api.annotations.RequestPOJO

interface INicknameService: IService {
    @RequestPOJO(UpdateNicknameRequest::class)
    fun updateNickname(@BindToMethod("setNickname")nickname: String)
}
