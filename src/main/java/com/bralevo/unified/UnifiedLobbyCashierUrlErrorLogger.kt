/*
 * Handles errors from the cashier URL stream by printing each throwable's stack trace to standard
 * error.
 */
package com.bralevo.unified

import io.reactivex.functions.Consumer

internal object UnifiedLobbyCashierUrlErrorLogger : Consumer<Throwable> {
    /**
     * Errors are only printed; nothing is shown to the user.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
