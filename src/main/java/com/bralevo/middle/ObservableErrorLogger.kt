/*
 * Error hook for an Observable; it logs only the name and elapsed time under the Initialization
 * tag, not the Throwable.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Logs an error with elapsed ms; a missing start time counts as 0.
 */
internal class ObservableErrorLogger(private val name: String, private val startTime: AtomicReference<Long?>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Example: with name "x", start 2000 and error at 2100 log "error x, 100ms".
        Logger.e("Initialization", "error $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
