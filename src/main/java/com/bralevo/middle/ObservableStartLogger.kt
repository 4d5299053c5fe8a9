/*
 * Subscription hook for an Observable that feeds the completion and error loggers sharing its
 * AtomicReference.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs on subscription: logs the start and stores the time used later to compute the elapsed ms.
 */
internal class ObservableStartLogger(private val name: String, private val startTime: AtomicReference<Long?>) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        Logger.d("Initialization", "started $name")
        // Stored after the log call, so, unlike the Completable and Single start loggers, the
        // logging time is left out of the elapsed figure.
        startTime.set(System.currentTimeMillis())
    }
}
