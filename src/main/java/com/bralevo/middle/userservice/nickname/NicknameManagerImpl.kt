/*
 * Implements the nickname contract on the shared network manager. Notifications come from an event
 * handler registered for the NicknameNotification type. Updates go through an API call that names
 * the success and error response types, and the nickname service is looked up from the session the
 * call provides.
 */
package com.bralevo.middle.userservice.nickname

import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameErrorResponse
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameResponse
import com.bralevo.middle.network.Network
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification
import com.bralevo.unified.network.nickname.api.INicknameService

import io.reactivex.Completable
import io.reactivex.Observable

class NicknameManagerImpl(
    val network: Network
) : NicknameManager {

    override fun observeUserNicknameNotification(): Observable<NicknameNotification> =
        network.networkManager.registerEventHandler(
            NicknameNotification::class.java
        )

    /**
     * Completable.fromSingle discards the UpdateNicknameResponse value, so callers learn only
     * whether the update succeeded or failed.
     */
    override fun updateNickname(nickname: String): Completable {
        return Completable.fromSingle(network.networkManager.apiCall(
            UpdateNicknameResponse::class.java,
            UpdateNicknameErrorResponse::class.java
        ) { session ->
            session.getServiceImplementation(INicknameService::class.java).updateNickname(nickname)
        })
    }
}
