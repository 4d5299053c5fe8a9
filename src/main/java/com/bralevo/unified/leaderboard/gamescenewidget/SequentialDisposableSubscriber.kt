/*
 * Pulls items one at a time: each item goes to the onNext lambda along with a callback that
 * requests the next item.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.utils.Logger

import io.reactivex.subscribers.DisposableSubscriber

class SequentialDisposableSubscriber<T>(val onNext: (T, () -> Unit) -> Unit) :
    DisposableSubscriber<T>() {

    override fun onStart() {
        request(1)
    }

    override fun onNext(t: T) {
        // Nothing more is delivered until the callback is invoked.
        onNext.invoke(t) { request(1) }
    }

    override fun onError(t: Throwable) {
        Logger.e(t)
    }

    override fun onComplete() {

    }
}
