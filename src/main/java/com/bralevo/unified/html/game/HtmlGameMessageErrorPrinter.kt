/*
 * Shared error action for the game message subscription in HtmlGameFragment.onStart; it prints the
 * failure's stack trace.
 */
package com.bralevo.unified.html.game

import rx.functions.Action1

internal object HtmlGameMessageErrorPrinter : Action1<Throwable> {
    override fun call(error: Throwable) {
        // Only prints the stack trace; the error is not rethrown, so the subscription ends
        // quietly.
        error.printStackTrace()
    }
}
