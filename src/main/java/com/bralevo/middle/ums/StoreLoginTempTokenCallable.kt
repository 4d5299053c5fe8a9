/*
 * Being a Callable, this starts the temporary token request only when call() runs, not when the
 * object is constructed.
 */
package com.bralevo.middle.ums

import com.bralevo.unified.commons.model.LoginCredentials

import io.reactivex.Completable
import io.reactivex.CompletableSource

import java.util.concurrent.Callable

/**
 * Fetches a temporary login token and stores it on the credentials, so later steps reading
 * casinoAuthToken see it.
 */
internal class StoreLoginTempTokenCallable(
    private val service: UmsService,
    private val credentials: LoginCredentials
):
    Callable<CompletableSource> {

    override fun call(): Completable {
        // The credentials object is shared and changed in place, so any other holder of it sees
        // casinoAuthToken change once the token arrives.
        return service.getLoginTempToken(credentials)
            .flatMapCompletable { token ->
                credentials.casinoAuthToken = token
                // Completes only after the token is written; a failure from getLoginTempToken
                // passes through as an error.
                Completable.complete()
            }
        }
}
