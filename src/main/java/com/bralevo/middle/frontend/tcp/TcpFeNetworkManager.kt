/*
 * Implements FENetworkManager over one shared TcpChannel: each postRequest first ensures a live
 * connection, then sends the request and waits for its typed response. ConnectSubscriber sets the
 * channel and message handler fields, and RequestSubscriber reads them.
 */
package com.bralevo.middle.frontend.tcp

import com.google.gson.Gson
import com.bralevo.middle.frontend.FENetworkManager
import com.bralevo.middle.frontend.entity.BaseRequest
import com.bralevo.middle.frontend.entity.FEResponse
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TcpFeNetworkManager(internal val serverUrl: String?, port: String) : FENetworkManager {
    private val netScheduler: Scheduler = Schedulers.newThread()

    internal var tcpChannel: TcpChannel? = null
    internal var tcpMessageHandler: TcpMessageHandler? = null

    internal val gson = Gson()
    internal val port: Int

    init {
        // Throws NumberFormatException if port is not a decimal integer.
        this.port = Integer.parseInt(port)
    }

    override fun <R : FEResponse> postRequest(request: BaseRequest, responseClass: Class<R>): Single<R> {
        // The 10-second timeout covers connecting and the response wait together, and all work is
        // subscribed on the newThread scheduler.
        return connect()
            .andThen(requestSingle(responseClass, request))
            .timeout(10, TimeUnit.SECONDS)
            .subscribeOn(netScheduler)
    }

    private fun connect(): Completable {
        return if (connected()) {
            Completable.complete()
        } else Completable.create(ConnectSubscriber(this))
    }

    private fun <R : FEResponse> requestSingle(responseClass: Class<R>, request: BaseRequest): Single<R> {
        return Single.create(RequestSubscriber(this, responseClass, request))
    }
    private fun connected(): Boolean {
        return tcpChannel != null && tcpChannel!!.isRunning
    }
}
