/*
 * Completes the pending connect Completable once the channel thread reports the socket up, and
 * stops the channel on disconnect.
 */
package com.bralevo.middle.frontend.tcp

import io.reactivex.CompletableEmitter

class ConnectMessageHandler(private val manager: TcpFeNetworkManager, private val singleSubscriber: CompletableEmitter) : TcpMessageHandler(manager) {

    override fun onSocketConnected() {
        super.onSocketConnected()

        singleSubscriber.onComplete()
    }

    override fun onSocketDisconnected() {

        if (manager.tcpChannel!!.isRunning) {
            manager.tcpChannel!!.kill()
        }
        // Null here makes the next postRequest reconnect.
        manager.tcpChannel = null
    }

}
