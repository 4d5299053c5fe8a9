/*
 * NetworkImpl.dispose installs this listener, so clearing a manager's handlers does not register
 * them again.
 */
package com.bralevo.middle.network

import com.bralevo.unified.network.NCNetworkManager

/**
 * Clear-handlers listener that takes no action once handlers are cleared.
 */
class NoOpClearHandlersListener : NCNetworkManager.ClearHandlersListener {

    override fun onAllHandlersCleared() {}
}
