/*
 * Error-recovery mapper for a Completable chain. It turns two specific URL lookup failures into
 * normal completion and re-emits every other error unchanged.
 */
package com.bralevo.middle.update

import com.bralevo.middle.geturls.GetUrls
import io.reactivex.Completable
import io.reactivex.functions.Function

class IgnoreUrlErrorsFunction internal constructor() : Function<Throwable, Completable> {
    override fun apply(throwable: Throwable): Completable {
        // Errors of any other class skip the when and fall through to the re-emit below.
        if (throwable is GetUrls.GetUrlsException) {
            when (throwable.error) {
                // These two lookup failures mean no update can be checked, so they complete
                // silently.
                GetUrls.Error.IMS_LIST_IS_EMPTY,
                GetUrls.Error.NO_CONNECTION -> return Completable.complete()
                else -> {}
            }
        }
        // Every other error, including update exceptions, keeps propagating.
        return Completable.error(throwable)
    }
}
