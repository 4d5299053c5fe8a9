/*
 * Adapts an optional Kotlin function to the manager's GameThreadExecutor, handing each network
 * event runnable to that function.
 */
package com.bralevo.unified.network

/**
 * A null handler makes onNetworkEvent drop the runnable without running it.
 */
class FunctionGameThreadExecutor internal constructor(private val handler: ((Runnable) -> Unit)?) : NCNetworkManager.GameThreadExecutor {
    override fun onNetworkEvent(r: Runnable) {
        handler?.invoke(r)
    }
}
