/*
 * Logs a failed bonus-message response when used as an RxJava error consumer, writing the enhanced
 * stack trace and then the dialog id and user input it was built with.
 */
package com.bralevo.middle.ums

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

internal class BonusMessageResponseErrorLogger(private val dialogId: String, private val userInput: String) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        // Logs the enhanced Rx stack trace first, then the failing ids; a null throwable would
        // throw here.
        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable!!))
        Logger.e("sendBonusMessageResponse(dialogId = $dialogId, userInput = $userInput) FAIL")
    }

}
