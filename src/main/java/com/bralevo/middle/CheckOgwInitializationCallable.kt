/*
 * Wraps the layer's OGW initialization check as a deferrable Completable step.
 */
package com.bralevo.middle

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * The returned Completable finishes as soon as the OGW check has been subscribed, without waiting
 * for its result.
 */
internal class CheckOgwInitializationCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        return Completable.fromAction {
            // The Disposable is not kept and no error handler is given, so this step neither
            // cancels the check nor receives its errors.
            layer.multiDomain.checkInitializationByOgw().subscribe()
        }
    }
}
