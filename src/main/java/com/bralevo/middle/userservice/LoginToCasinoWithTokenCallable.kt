/*
 * Callable step in a login chain. Calling it starts a token login through the user service with
 * the credentials' login name and casino auth token, and it completes after four token fields are
 * copied back into those credentials.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.commons.model.LoginCredentials

import io.reactivex.Completable
import io.reactivex.CompletableSource

import java.util.concurrent.Callable

/**
 * Deferred login that copies the session data from the token login response into the given
 * credentials.
 */
class LoginToCasinoWithTokenCallable(val userService: UserServiceImpl, val credentials: LoginCredentials): Callable<CompletableSource> {

  override fun call(): Completable {
    // casinoAuthToken must already be set when call() runs, since it is read here and not when
    // this object is built.
    return userService.loginToCasinoWithToken(userService.network.networkManager,
        userService.authService!!, credentials.loginName, credentials.casinoAuthToken).flatMapCompletable { loginResponse ->
      credentials.secretKey = loginResponse.token.secretKey
      credentials.currencyId = loginResponse.token.currency
      credentials.loginTime = loginResponse.token.loginTime
      credentials.playerJurisdictions = loginResponse.token.playerJurisdictions
      Completable.complete()
    }
  }
}
