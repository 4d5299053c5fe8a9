/*
 * Subscription hook for a Completable that marks the start read by the completion and error
 * loggers sharing its AtomicReference.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Start logger taking startTime first; the time is stored before logging.
 */
internal class CompletableStartLogger(private val startTime: AtomicReference<Long?>, private val name: String) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // Set before the log call, so that call's time counts in the elapsed figure; each new
        // subscription overwrites the earlier start.
        startTime.set(System.currentTimeMillis())
        Logger.d("Initialization", "started $name")
    }
}
