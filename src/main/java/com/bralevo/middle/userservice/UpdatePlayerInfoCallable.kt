/*
 * Builds the Completable that marks the user as logged in and then refreshes player info. Each
 * call sets the logged-in flag at once, asks umsService for player info, passes a success to
 * StorePlayerInfoConsumer built with this callable, drops the value, and completes even when the
 * request fails.
 */
package com.bralevo.middle.userservice

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

internal class UpdatePlayerInfoCallable(private val userServiceImpl: UserServiceImpl) : Callable<CompletableSource> {
    // The user service that the player info consumer updates
    val userService: UserServiceImpl
        get() = userServiceImpl

    override fun call(): Completable {
        // The logged-in flag is set before the player info request, and any failure of that
        // request completes silently, so the login is never undone here.
        userServiceImpl.repository.userInfo.setLoggedIn()
        return userServiceImpl.umsService.updatePlayerInfo()
                .doOnSuccess(StorePlayerInfoConsumer(this)).ignoreElement()
                .onErrorComplete()
    }
}
