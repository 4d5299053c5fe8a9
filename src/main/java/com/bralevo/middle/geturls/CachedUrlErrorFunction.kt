/*
 * A stateless fallback. The throwable is neither logged nor inspected, so every failure looks the
 * same to callers.
 */
package com.bralevo.middle.geturls

import io.reactivex.functions.Function

/**
 * Turns any error into an empty string, so a cache miss yields "" rather than an error.
 */
internal object CachedUrlErrorFunction : Function<Throwable, String> {

    override fun apply(throwable: Throwable): String {
        return ""
    }
}
