/*
 * Does the same mapping as CachedUrlErrorFunction in a separate singleton, and drops the cause
 * without logging it.
 */
package com.bralevo.middle.geturls

import io.reactivex.functions.Function

/**
 * Turns any error into an empty string, so the Single succeeds with "" on failure.
 */
internal object CachedUrlSingleErrorFunction : Function<Throwable, String> {

    override fun apply(throwable: Throwable): String {
        return ""
    }
}
