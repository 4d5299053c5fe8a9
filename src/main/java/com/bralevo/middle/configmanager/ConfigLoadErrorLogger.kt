/*
 * Error callback for config loading that writes the Throwable to the error log and nothing else.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

internal object ConfigLoadErrorLogger : Consumer<Throwable> {
    /**
     * Only logs the error; it does not rethrow or recover.
     */
    override fun accept(throwable: Throwable) = Logger.e(throwable)
}
