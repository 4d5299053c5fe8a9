/*
 * Error mapper for config loading that never recovers: both branches return a failed Completable,
 * so, as with onErrorResumeNext, it only changes which exception the subscriber receives.
 */
package com.bralevo.middle

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.configmanager.FileCache
import com.bralevo.middle.network.Network
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Logs every error, then maps a missing cached file to a no-internet error.
 */
internal object ConfigLoadErrorFunction : Function<Throwable, CompletableSource> {
    override fun apply(throwable: Throwable): CompletableSource {
        // Logged before mapping, so the log keeps the original type and trace even when the error
        // is replaced.
        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))

        // With no cached file available, the caller sees a NoInternetException that keeps the
        // original message.
        if (throwable is FileCache.NoCachedFileException) {
            return Completable.error(Network.NoInternetException(throwable.toString()))
        } else {
            return Completable.error(throwable)
        }
    }
}
