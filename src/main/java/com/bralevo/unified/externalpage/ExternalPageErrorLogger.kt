/*
 * Stateless singleton used as the onError callback in the external page code; each throwable goes
 * to Logger.e.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.utils.Logger
import rx.functions.Action1

internal object ExternalPageErrorLogger : Action1<Throwable> {
    /**
     * Errors are only logged; nothing is rethrown and no retry is made.
     */
    override fun call(throwable: Throwable) {
        Logger.e(throwable)
    }
}
