/*
 * Delivers the authentication token given at construction to each LoginEventHandler, found on the
 * bus by LoginEventHandler's class.
 */
package com.bralevo.nativeclient.event

import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken

class LoginEvent(private val token: AuthenticationToken) : Event<LoginEventHandler>() {

    override fun dispatch(handler: LoginEventHandler) {
        handler.onLogin(token)
    }

    override fun associatedHandler(): Class<LoginEventHandler> {
        return LoginEventHandler::class.java
    }
}
