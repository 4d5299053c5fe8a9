/*
 * Stateless singleton used as an onError callback; it writes the throwable's stack trace and does
 * nothing else.
 */
package com.bralevo.unified.dialogs.toaster

import rx.functions.Action1

/**
 * Error handler for the resume stream; the failure only goes to the stack trace output.
 */
internal object ToasterResumeErrorPrinter : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
