/*
 * Error callback for an external JSON reload: the error goes both to the app log, with the
 * assembly trace the debug library adds, and to standard error.
 */
package com.bralevo.middle

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer

/**
 * Logs the enhanced RxJava stack trace and also prints the trace; the error is not rethrown.
 */
internal object ReloadExternalJsonErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e(RxJava2Debug.getEnhancedStackTrace(e))
        e.printStackTrace()
    }
}
