/*
 * Completion hook for an Observable that logs its run time under the Initialization tag, using the
 * start ObservableStartLogger stored.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicReference

/**
 * Logs completion with elapsed ms; a start time that was never set counts as 0.
 */
internal class ObservableCompletionAction(private val name: String, private val startTime: AtomicReference<Long?>) : Action {
    override fun run() {
        // Example: start 3000 and completion at 3450 log 450ms.
        Logger.d("Initialization", "completed $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
