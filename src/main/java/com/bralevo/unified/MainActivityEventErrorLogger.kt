/*
 * Handles errors from an Rx stream; the trace passed to Logger.e comes from RxJava2Debug, not from
 * the throwable itself.
 */
package com.bralevo.unified

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.utils.Logger
import rx.functions.Action1

/**
 * Logs stream errors with the enhanced stack trace instead of rethrowing them.
 */
internal object MainActivityEventErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.e(RxJava2Debug.getEnhancedStackTrace(t))
    }
}
