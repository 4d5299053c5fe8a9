/*
 * Stateless singleton used as the onError callback of toaster action subscriptions; each error
 * goes to Logger.e.
 */
package com.bralevo.unified.dialogs.toaster

import com.bralevo.unified.utils.Logger

import rx.functions.Action1

/**
 * Error handler for a toaster action stream; the failure is logged, not rethrown.
 */
internal object ToasterActionErrorLogger : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.e(throwable)
    }
}
