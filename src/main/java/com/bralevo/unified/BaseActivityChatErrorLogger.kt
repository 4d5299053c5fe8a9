/*
 * As a stateless object, one shared instance serves every subscription that passes it as its error
 * handler.
 */
package com.bralevo.unified

import rx.functions.Action1

/**
 * Error callback for an RxJava 1 subscription; it only prints the stack trace.
 */
internal object BaseActivityChatErrorLogger : Action1<Throwable> {
    override fun call(e: Throwable) {
        e.printStackTrace()
    }
}
