/*
 * Recovery mapper for an update check chain. It logs each failure with an RxJava2Debug enhanced
 * stack trace and decides whether the chain fails or completes.
 */
package com.bralevo.middle.userservice

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.update.UpdateManager
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Error mapper that logs any failure and lets only a forced update stop the chain.
 */
internal object ForceUpdateErrorFunction : Function<Throwable, CompletableSource> {

  override fun apply(throwable: Throwable): CompletableSource {
    // Logging happens for every error, including a forced update that is then re-emitted.
    Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
    // Every other error is swallowed, so the stream completes as if no update check had failed.
    return if (throwable is UpdateManager.ForceUpdateAvailableException) Completable.error(throwable) else Completable.complete()
  }
}
