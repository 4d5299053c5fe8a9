/*
 * Error hook for a Single that logs its name and elapsed time under the Initialization tag; the
 * Throwable is not logged.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Error logger; elapsed ms is measured from startTime, or from 0 if it is unset.
 */
internal class SingleErrorLogger(private val name: String, private val startTime: AtomicReference<Long?>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Example: start 6000 and failure at 6040 log 40ms.
        Logger.e("Initialization", "error $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
