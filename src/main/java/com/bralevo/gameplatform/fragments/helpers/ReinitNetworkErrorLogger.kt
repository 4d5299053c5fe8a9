/*
 * Logs each Rx error through Logger.e, passing RxJava2Debug's enhanced stack trace, which adds
 * where the failing chain was assembled.
 */
package com.bralevo.gameplatform.fragments.helpers

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer

/**
 * Error handler that logs Rx errors with the enhanced stack trace.
 */
internal object ReinitNetworkErrorLogger :
    Consumer<Throwable> {
  override fun accept(t: Throwable) {
    Logger.e(
        RxJava2Debug.getEnhancedStackTrace(
            t,
        ),
    )
  }
}
