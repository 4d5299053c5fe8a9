/*
 * Callback that LoginEvent invokes with its authentication token.
 */
package com.bralevo.nativeclient.event

import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken

interface LoginEventHandler : Handler {
    fun onLogin(token: AuthenticationToken)
}
