/*
 * Delivers a Single result or error only while the subscriber is still subscribed, and drops it
 * otherwise.
 */
package com.bralevo.unified.commons.ext

import rx.SingleSubscriber

fun <T> SingleSubscriber<T>.safeOnSuccess(item: T) {
    if (!isUnsubscribed) {
        onSuccess(item)
    }
}

fun <T> SingleSubscriber<T>.safeOnError(throwable: Throwable) {
    if (!isUnsubscribed) {
        onError(throwable)
    }
}
