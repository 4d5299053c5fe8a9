/*
 * As a subscribe error callback it handles the error, so RxJava does not report it as undelivered.
 */
package com.bralevo.middle

import io.reactivex.functions.Consumer

/**
 * Error consumer that only prints the stack trace; the error does not propagate further.
 */
internal object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
