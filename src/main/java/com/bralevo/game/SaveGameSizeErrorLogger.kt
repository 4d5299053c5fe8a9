/*
 * Singleton error handler that prints the Throwable's stack trace to standard error and does
 * nothing else.
 */
package com.bralevo.game

import io.reactivex.functions.Consumer

internal object SaveGameSizeErrorLogger: Consumer<Throwable> {

    /**
     * Size-saving errors are only logged and otherwise swallowed.
     */
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
