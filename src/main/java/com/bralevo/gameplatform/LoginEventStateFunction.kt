/*
 * Maps a login event to its login state; the native game host uses it before keeping only
 * logged-in events.
 */
package com.bralevo.gameplatform

import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import rx.functions.Func1

/**
 * Stateless mapping from a login event to its login state, usable with Rx map.
 */
internal object LoginEventStateFunction : Func1<LoginEvent, LoginState> {
    override fun call(event: LoginEvent): LoginState = event.loginState
}
