/*
 * Declares a nickname contract: a stream of nickname notifications, and an update call that
 * completes without returning a value.
 */
package com.bralevo.middle.userservice.nickname

import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification

import io.reactivex.Completable
import io.reactivex.Observable

interface NicknameManager {
    fun observeUserNicknameNotification(): Observable<NicknameNotification>
    fun updateNickname(nickname: String): Completable
}
