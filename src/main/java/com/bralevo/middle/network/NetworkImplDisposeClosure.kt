package com.bralevo.middle.network

import com.bralevo.unified.network.NCNetworkManager

/**
 * Clear-handlers listener that takes no action once handlers are cleared.
 */
class NetworkImplDisposeClosure : NCNetworkManager.ClearHandlersListener {

    override fun onAllHandlersCleared() {}
}
