/*
 * getServiceImplementation answers every service interface with a JDK proxy whose invocation
 * handler is a ServicesProxy over serviceConnector. That handler's onWrite hook is overridden to
 * add the offline pong send. Each call makes a new handler and proxy, so nothing is cached or
 * shared between calls.
 */
package com.bralevo.unified.network

import com.bralevo.core.client.api.IConnector
import com.bralevo.core.client.api.IService
import com.bralevo.core.client.services.proxy.DynamicProxyServiceFactory
import com.bralevo.core.client.services.proxy.ServicesProxy
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.gateway.api.messages.ServerPongMessage
import java.lang.reflect.Proxy

/**
 * Builds service implementations as JDK dynamic proxies over the given connector, adding offline
 * pong forwarding to every write.
 */
class PongForwardingServiceFactory internal constructor(private val manager: NCNetworkManagerImpl, private val serviceConnector: IConnector) : DynamicProxyServiceFactory(serviceConnector) {

    override fun <T : IService> getServiceImplementation(clazz: Class<T>): T {
        val handler = object : ServicesProxy(serviceConnector, clazz) {
            override fun onWrite(requestMessage: RequestMessage) {
                // The normal write runs first, so while offline a pong is written twice: once here
                // and once through the manager's connector.
                super.onWrite(requestMessage)
                // Pong messages still go out through the manager's connector while offline
                if (manager.isOffline && requestMessage is ServerPongMessage) {
                    // isOffline is read on every write, so the extra send starts and stops with
                    // the manager's offline state.
                    manager.getConnector().write(requestMessage)
                }
            }
        }

        // Dynamic proxies only work for interfaces, so clazz must be an interface type.
        val proxy = Proxy.newProxyInstance(
                clazz.classLoader,
                arrayOf(clazz),
                handler)

        // The cast is sound because the proxy is created with clazz as its only interface.
        @Suppress("UNCHECKED_CAST")
        return proxy as T
    }
}
