/*
 * Maps an update type code into a failed Completable, choosing either the forced or the optional
 * update exception; the result never completes normally.
 */
package com.bralevo.middle.update

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object UpdateExceptionFunction : Function<Int, CompletableSource> {

    /**
     * Reports an available update through the error channel, so subscribers tell the kinds apart
     * by exception type.
     */
    override fun apply(updateType: Int): Completable {
        // Any value other than UPDATE_TYPE_FORCE is treated as an optional update.
        val updateException = when (updateType) {
            // A new exception is created on each call, so no instance is shared between
            // subscribers.
            UpdateManager.UPDATE_TYPE_FORCE -> UpdateManager.ForceUpdateAvailableException()
            else -> UpdateManager.OptionalUpdateAvailableException()
        }

        return Completable.error(updateException)
    }
}
