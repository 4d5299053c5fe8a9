/*
 * Lifecycle observer that, between ON_START and ON_STOP, listens for no-more-connections
 * notifications from the network manager and forces a reconnection through the reconnection
 * manager. A notification that arrives while the game context reports busy is ignored, and the
 * subscription stays open. The first notification handled while idle calls forceReconnect and then
 * disposes the subscription, so there is at most one reconnect per start.
 */
package com.bralevo.gameplatform.reconnection.features.NoMoreConnection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gateway.api.messages.NoMoreConnectionsNotification
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.disposables.Disposable

/**
 * purpose: "NoMoreConnection" feature implementation.
 */
class NoMoreConnectionController(
        val networkManager: NCNetworkManager,
        val gameContext: GameContext,
        val reconnectionManager: ReconnectionManager
) : LifecycleObserver {

    private var subscription: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        subscription = networkManager.registerEventHandler(NoMoreConnectionsNotification::class.java)
                .subscribe { notification ->
                    if (!gameContext.isBusy) {
                        reconnectionManager.forceReconnect()
                        // Disposing from inside the handler ends listening after the first
                        // reconnect; the next ON_START subscribes again.
                        subscription?.run {
                            if (!isDisposed) {
                                dispose()
                            }
                        }
                    }
                }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        // Stop can arrive after the handler has already disposed the subscription, hence the
        // isDisposed check.
        subscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

}
