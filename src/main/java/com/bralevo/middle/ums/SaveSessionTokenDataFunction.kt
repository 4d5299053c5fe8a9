/*
 * Rx mapper for a Completable chain, built around one LoginCredentials object. It writes the user
 * name, UMS token and currency id from each incoming SessionToken into that object and returns an
 * already completed Completable.
 */
package com.bralevo.middle.ums

import com.bralevo.middle.userservice.SessionToken
import com.bralevo.unified.commons.model.LoginCredentials

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class SaveSessionTokenDataFunction(private val credentials: LoginCredentials) : Function<SessionToken, CompletableSource> {

    override fun apply(sessionToken: SessionToken): Completable {
        // Copies the token fields into the shared credentials object, then completes at once. The
        // change is a side effect, so nothing is emitted.
        credentials.userName = sessionToken.userName
        credentials.umsToken = sessionToken.token
        credentials.currencyId = sessionToken.currencyId
        return Completable.complete()
    }
}
