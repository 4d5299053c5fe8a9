/*
 * Turns a host name or address string into the text of its IP address, wrapped in an RxJava 1
 * Single that is built synchronously when call runs.
 */
package com.bralevo.unified.commons

import java.net.InetAddress
import java.util.concurrent.Callable

import rx.Single

/**
 * Resolves the host off the calling thread only if the Single is built lazily around this
 * callable; the lookup blocks.
 */
internal class HostAddressLookupCallable(private val url: String) : Callable<Single<String>> {
    override fun call(): Single<String> {
        return try {
            // A literal IP address is returned as it is without a DNS query, while a name is
            // resolved over the network.
            val address: InetAddress = InetAddress.getByName(url)
            val hostAddress = address.hostAddress
            Single.just(hostAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any lookup failure yields an empty string rather than an error, so subscribers must
            // treat "" as no address.
            Single.just("")
        }
    }
}
