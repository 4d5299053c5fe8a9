/*
 * Rx Action1 error handler that drops every Throwable, null included, without logging.
 */
package com.bralevo.unified.gamemanagement.manual

import rx.functions.Action1

/**
 * Stateless error handler, so a single shared instance serves every subscription.
 */
internal object GameItemSizeErrorIgnorer : Action1<Throwable> {
    override fun call(e: Throwable?) {
        // errors are ignored
    }
}
