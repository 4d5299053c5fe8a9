/*
 * Rx error consumer for a download start that prints the throwable's stack trace and then returns
 * normally.
 */
package com.bralevo.game.download

import io.reactivex.functions.Consumer

/**
 * Error consumer that only prints the stack trace, so the failure goes no further.
 */
internal object StartDownloadErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
