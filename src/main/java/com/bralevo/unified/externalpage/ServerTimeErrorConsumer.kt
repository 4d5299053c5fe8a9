/*
 * Logs a failed server-time request with its enhanced stack trace. It then gives the view a
 * default ServerTimeOffsetInfo, so a value is still shown.
 */
package com.bralevo.unified.externalpage

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

class ServerTimeErrorConsumer(private val view: ExternalPageContract.View) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
        view.showServerTime(ServerTimeOffsetInfo())
    }
}
