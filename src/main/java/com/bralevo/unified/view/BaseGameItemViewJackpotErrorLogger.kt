/*
 * Like the download logger, one stateless instance serves as the error action of every
 * subscription using it.
 */
package com.bralevo.unified.view

import rx.functions.Action1

internal object BaseGameItemViewJackpotErrorLogger : Action1<Throwable> {

    /**
     * Errors are only printed, so the subscription does not crash on them.
     */
    override fun call(error: Throwable) {
        error.printStackTrace()
    }

}
