/*
 * Success hook for a Single of any type that logs the elapsed time from the start
 * SingleStartLogger stored.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Logs a successful value with elapsed ms; the value itself is ignored.
 */
internal class SingleSuccessLogger<T>(private val name: String, private val startTime: AtomicReference<Long?>) : Consumer<T> {
    override fun accept(value: T) {
        // Example: start 100 and success at 900 log 800ms.
        Logger.d("Initialization", "completed $name, ${System.currentTimeMillis() - (startTime.get() ?: 0L)}ms")
    }
}
