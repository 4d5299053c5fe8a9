/*
 * Adapts an optional Kotlin function to the manager's RequestInterceptor, passing each request
 * message given to interceptRequest on to it unchanged.
 */
package com.bralevo.unified.network

import com.bralevo.core.messages.api.RequestMessage

/**
 * With a null handler every request passes through with no interception.
 */
class FunctionRequestInterceptor internal constructor(private val handler: ((RequestMessage) -> Unit)?) : NCNetworkManager.RequestInterceptor {
    override fun interceptRequest(requestMessage: RequestMessage) {
        handler?.invoke(requestMessage)
    }
}
