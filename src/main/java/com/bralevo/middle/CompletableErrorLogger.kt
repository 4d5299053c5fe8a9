/*
 * Error hook for a Completable that logs its name and elapsed time under the Initialization tag;
 * the Throwable itself is not written to the log.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Error logger; with no start time the elapsed figure is the raw current milliseconds.
 */
internal class CompletableErrorLogger(private val name: String, private val startTime: AtomicReference<Long?>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Example: with name "load", start 1000 and failure at 1250 log "error load, 250ms".
        Logger.e("Initialization", "error $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
