/*
 * An RxJava Action that logs, at debug level, the dialog id and user input of a bonus message
 * response that was sent.
 */
package com.bralevo.middle.ums

import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Action

internal class LogBonusMessageResponseSentAction(private val dialogId: String, private val userInput: String) : Action {

    override fun run() {
        // Runs only when the bonus message response completes, and just logs the ids.
        Logger.d("sendBonusMessageResponse(dialogId = $dialogId, userInput = $userInput) SUCCESS")
    }
}
