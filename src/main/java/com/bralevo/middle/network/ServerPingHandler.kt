/*
 * Answers each ServerPingMessage from the gateway. It pongs through NetworkImpl's keep-alive
 * service, stamps lastPingTime, and schedules a ping 20 seconds later on RxJava's default
 * computation scheduler. One instance serves every manager NetworkImpl builds. While no keep-alive
 * service is set, both the pong and the ping calls are skipped.
 */
package com.bralevo.middle.network

import android.os.SystemClock
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.gateway.api.messages.ServerPingMessage
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class ServerPingHandler<T : IMessage>(private val networkImpl: NetworkImpl) : IEventHandler<ServerPingMessage> {

    override fun onEvent(message: ServerPingMessage) {
        // Answers the server ping first, then records when it arrived.
        networkImpl.keepAliveService?.pong()
        networkImpl.lastPingTime = SystemClock.currentThreadTimeMillis()
        // 20 seconds. After this delay, keepAliveService.ping() is called.
        val intervalMs: Long = 20 * 1000
        Observable.just(0)
                .delaySubscription(intervalMs, TimeUnit.MILLISECONDS)
                .map { networkImpl.lastPingTime!! + intervalMs < SystemClock.currentThreadTimeMillis() }
                .subscribe { networkImpl.keepAliveService?.ping() }
    }
}
