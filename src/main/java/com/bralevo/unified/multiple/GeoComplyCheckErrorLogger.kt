/*
 * Singleton RxJava 2 Consumer that writes every throwable it receives to the error log, labelled
 * switchFromFunToReal.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

/**
 * A failed geo check leaves the game in fun mode; the failure is only logged.
 */
internal object GeoComplyCheckErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("switchFromFunToReal", t)
    }

}
