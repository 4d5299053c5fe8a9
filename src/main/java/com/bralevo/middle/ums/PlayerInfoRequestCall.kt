/*
 * Function object that, given a network manager, builds a player info request and writes it out;
 * it returns nothing, so it only sends and never waits for or reads a reply.
 */
package com.bralevo.middle.ums

import com.bralevo.middle.ums.message.GetPlayerInfoRequest
import com.bralevo.middle.ums.message.data.PlayerInfo
import com.bralevo.unified.network.NCNetworkManager

internal object PlayerInfoRequestCall : (NCNetworkManager) -> Unit {

    override fun invoke(networkManager: NCNetworkManager) {
        // Asks for every player info code at once through PlayerInfo.allCodes(), and writes the
        // message straight to the connector.
        val request = GetPlayerInfoRequest("marked", PlayerInfo.allCodes(), null, false)
        networkManager.getConnector().write(request)
    }
}
