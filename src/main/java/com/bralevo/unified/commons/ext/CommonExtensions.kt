/*
 * Extension helpers that run a block on the receiver and either turn any Throwable into a default
 * value or retry it.
 */
package com.bralevo.unified.commons.ext

inline fun <T, R> T.tryWithDefault(defaultValue: R, block: (T) -> R): R {
    return try {
        block(this)
    } catch (e: Throwable) {
        defaultValue
    }
}

fun <T, R> T.retry(predicate: (Int, Throwable) -> Boolean, block: (T) -> R): R = run {
    // The counter is the zero-based index of the failed attempt, so predicate(0, t) decides the
    // first retry. A false result rethrows t unchanged.
    fun attempt(arg: T, counter: Int): R = try {
        block(arg)
    } catch (t: Throwable) {
        if (predicate(counter, t)) {
            attempt(arg, counter + 1)
        } else {
            throw t
        }
    }
    attempt(this, 0)
}
