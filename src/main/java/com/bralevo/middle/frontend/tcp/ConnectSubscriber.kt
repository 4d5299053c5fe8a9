/*
 * Opens the TCP channel when the connect Completable is subscribed.
 */
package com.bralevo.middle.frontend.tcp

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.net.ConnectException

/**
 * Subscription for  connection
 */
class ConnectSubscriber(private val manager: TcpFeNetworkManager) : CompletableOnSubscribe {

    override fun subscribe(singleSubscriber: CompletableEmitter) {
        // Installed before the channel exists, because the channel's constructor starts the thread
        // that calls onSocketConnected, which completes the emitter.
        manager.tcpMessageHandler = ConnectMessageHandler(manager, singleSubscriber)

        try {
            manager.tcpChannel = TcpChannel(manager.serverUrl, manager.port, true, manager.tcpMessageHandler!!)
        } catch (e: Exception) {
            // A failure to open the socket reaches subscribers as a ConnectException.
            singleSubscriber.onError(ConnectException())
        }
    }


}
