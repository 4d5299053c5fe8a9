/*
 * Forwards requests to a registered handler on the GL thread. A request is handled inline when the
 * caller's thread name already contains the GL prefix, and is otherwise posted through the
 * executor.
 */
package com.bralevo.gameplatform.messengers

import com.bralevo.gameplatform.interfaces.GLThreadExecutor
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.ngm.messenger.api.IMessageHandler
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.utils.Logger

class MessengerAndroid<T>(private val executor: GLThreadExecutor) : IMessenger<T> {
    private var messageHandler: IMessageHandler<T>? = null

    /**
     * Passing null unregisters the handler.
     */
    override fun initHandler(messageHandler: IMessageHandler<T>?) {
        this.messageHandler = messageHandler
    }

    override fun request(request: T, callback: IMessageCallback<T>?) {        
        Logger.i(TAG, "CurrentThread: ${Thread.currentThread().name}")
        val runnable = Runnable {
            // With no handler registered, the request is dropped silently and the callback never
            // runs.
            messageHandler?.let {
                Logger.d(TAG, request.toString())
                it.onMessage(request, callback)
            }
        }
        // The GL thread is recognized by name only, so any thread whose name contains "GLThread"
        // runs the handler directly.
        if (Thread.currentThread().name.contains(GL_THREAD_PREFIX)) {
            runnable.run()
        } else {
            executor.runOnGLThread (runnable)
        }
    }

    companion object {
        private val TAG = MessengerAndroid::class.java.simpleName
        private const val GL_THREAD_PREFIX = "GLThread"
    }
}
