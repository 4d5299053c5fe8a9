/*
 * Handles the terms-and-conditions notification for an external-token login. It clears the
 * success, terms and error registrations, then fails the emitter with TermsAndConditionsException.
 * Because clearing comes first, a login or error reply that follows cannot reach the same emitter.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.middle.userservice.login.TermsAndConditionsException
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter

/**
 * Handles the terms-and-conditions notice during external-token login by failing the login with
 * TermsAndConditionsException.
 */
internal class ExternalTokenLoginTermsHandler (private val networkManager: NCNetworkManager,
                                     private val subscriber: SingleEmitter<SessionToken>?):
    IEventHandler<UMSGW_UMSTermsAndCondsNotification> {
    override fun onEvent(notification: UMSGW_UMSTermsAndCondsNotification?) {
        networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)

        // The URL and version reference are passed on so the caller can show the terms and later
        // accept that version.
        if (subscriber != null && !subscriber.isDisposed) {
            subscriber.onError(TermsAndConditionsException(notification!!.data.tcVersionUrl,
                notification.data.termVersionReference))
        }
    }
}
