/*
 * Sends a logout request as a network call: given the network manager, it looks up the
 * authentication service proxy and calls logout, and handles no reply.
 */
package com.bralevo.middle.ums

import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.unified.network.NCNetworkManager

class LogoutRequestCall : NCNetworkManager.NetworkCall {

    override fun doNetworkCall(networkManager: NCNetworkManager) {

        val authenticationService = networkManager.getServiceImplementation(IAuthenticationService::class.java)
        // Only sends the logout request; no response handler is registered here, so nothing waits
        // for a reply.
        authenticationService.logout()
    }
}
