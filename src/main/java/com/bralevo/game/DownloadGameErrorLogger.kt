/*
 * Singleton error handler for download subscriptions that prints the Throwable's stack trace to
 * standard error.
 */
package com.bralevo.game

import io.reactivex.functions.Consumer

internal object DownloadGameErrorLogger: Consumer<Throwable> {

    /**
     * Download errors are only logged, so the subscription does not fail on them.
     */
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
