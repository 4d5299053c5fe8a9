/*
 * Completion hook for a Completable that logs, under the Initialization tag, how long it ran, from
 * the time CompletableStartLogger stored in the same AtomicReference.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicReference

/**
 * Completion logger; with no start time the elapsed figure is the raw current milliseconds.
 */
internal class CompletableCompletionAction(private val name: String, private val startTime: AtomicReference<Long?>) : Action {
    override fun run() {
        // Example: a stored start of 4200 and a clock of 5000 log 800ms.
        Logger.d("Initialization", "completed $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
