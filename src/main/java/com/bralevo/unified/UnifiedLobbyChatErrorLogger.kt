/*
 * Handles errors from the chat stream by printing each throwable's stack trace to standard error.
 */
package com.bralevo.unified

import rx.functions.Action1

internal object UnifiedLobbyChatErrorLogger : Action1<Throwable> {
    /**
     * Errors are only printed, so the failure ends the stream silently.
     */
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
