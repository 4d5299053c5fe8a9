/*
 * Manager for the offline server. NetworkImpl builds it on the same connector as the gateway
 * manager and marks it isOffline. It returns its construction address and, unlike
 * GatewayNetworkManager, reports a connection even when the device has none.
 */
package com.bralevo.middle.network

import android.content.Context
import com.bralevo.unified.network.NCJsonSocketConnector
import com.bralevo.unified.network.NCNetworkManagerImpl

class OfflineNetworkManager(
        private val address: String,
        private val capturedContext: Context,
        private val capturedConnector: NCJsonSocketConnector,
        context: Context,
        connector: NCJsonSocketConnector
) : NCNetworkManagerImpl(context, connector) {

    override fun getServerAddress(): String {
        return address
    }

    /**
     * Always reports a connection, so this manager never holds back because the device appears
     * offline.
     */
    override fun hasConnection(context: Context): Boolean {
        return true
    }
}
