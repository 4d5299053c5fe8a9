/*
 * Error mapper that never recovers: every failure, whatever its type, comes out as one
 * ImsConnectionException, so subscribers check a single type and read the cause for detail.
 */
package com.bralevo.middle

import com.bralevo.middle.configmanager.ImsConnectionException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Wraps any failure in ImsConnectionException and keeps the original as its cause.
 */
internal object ImsConnectionErrorFunction : Function<Throwable, CompletableSource> {
    override fun apply(it: Throwable): Completable {
        return Completable.error(ImsConnectionException(it))
    }
}
