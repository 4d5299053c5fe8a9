/*
 * Network manager that NetworkImpl builds for the gateway socket on every connect. Unlike
 * OfflineNetworkManager, it answers hasConnection from the device's real state. The context and
 * connector arrive twice: one copy is kept in private fields, the other goes to
 * NCNetworkManagerImpl.
 */
package com.bralevo.middle.network

import android.content.Context
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.network.NCJsonSocketConnector
import com.bralevo.unified.network.NCNetworkManagerImpl

class GatewayNetworkManager(
        private val address: String,
        private val capturedContext: Context,
        private val capturedConnector: NCJsonSocketConnector,
        context: Context,
        connector: NCJsonSocketConnector
) : NCNetworkManagerImpl(context, connector) {

    /**
     * Connectivity comes from the device network state through AndroidUtils.
     */
    override fun hasConnection(context: Context): Boolean {
        return AndroidUtils.hasConnection(context)
    }

    /**
     * Always returns the address given at construction.
     */
    override fun getServerAddress(): String {
        return address
    }
}
