package com.bralevo.middle

import io.reactivex.functions.Consumer

/**
 * Error consumer that only prints the stack trace; the error does not propagate further.
 */
internal object MiddleLayerLoadInitialConfigsClosure15 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
