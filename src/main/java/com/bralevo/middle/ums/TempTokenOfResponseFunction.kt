/*
 * Maps each temporary authentication reply to its token string alone, so the rest of a chain works
 * with a plain String.
 */
package com.bralevo.middle.ums

import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse

import io.reactivex.functions.Function

/**
 * Stateless mapper pulling the token string out of a temporary-authentication response.
 */
internal object TempTokenOfResponseFunction : Function<UMSGW_GetTemporaryAuthenticationTokenResponse, String> {
    override fun apply(responseMessage: UMSGW_GetTemporaryAuthenticationTokenResponse): String {
        return responseMessage.data.token
    }
}
