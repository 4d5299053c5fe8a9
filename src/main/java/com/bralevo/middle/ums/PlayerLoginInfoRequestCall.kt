/*
 * Function object that looks up the authentication service on the given network manager and asks
 * it for player login info for a one-element id list; it returns nothing and reads no reply.
 */
package com.bralevo.middle.ums

import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.unified.network.NCNetworkManager

import java.util.Arrays

internal object PlayerLoginInfoRequestCall : (NCNetworkManager) -> Unit {

    override fun invoke(networkManager: NCNetworkManager) {
        val userService = networkManager.getServiceImplementation(IAuthenticationService::class.java)
        // Requests login info for the single id 10 only; any extra type has to be added to this
        // list.
        userService.getPlayerLoginInfo(Arrays.asList(UmsService.LAST_LOGIN_INDEX))
    }
}
