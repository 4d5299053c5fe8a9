/*
 * Both console callbacks go through onConsoleMessageRecieved. It writes one verbose line per
 * message, in the form message at source:line.
 */
package com.bralevo.unified.externalpage

import android.webkit.ConsoleMessage
import com.bralevo.unified.login.weblogin.WebLoginFragment
import com.bralevo.unified.utils.Logger

/**
 * Chrome client that sends page console output to the verbose log. The wrapped client is kept but
 * never called.
 */
class PopupWindowConsoleChromeClient internal constructor(private val client: ExternalPageFragment.DialogSupportChromeClient) : ExternalPageFragment.DialogSupportChromeClient() {

    /**
     * The three-argument overload has no result to return, so it only forwards and logs the same
     * line as the ConsoleMessage overload.
     */
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) = onConsoleMessageRecieved(message, lineNumber, sourceID)

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message = consoleMessage.message()
        val lineNumber = consoleMessage.lineNumber()
        val sourceId = consoleMessage.sourceId()

        onConsoleMessageRecieved(message, lineNumber, sourceId)

        // Returning true marks the message as handled, so the web view does not log it again.
        return true
    }

    /**
     * Public, so code holding this client can write a line in the same format.
     */
    fun onConsoleMessageRecieved(message: String, lineNumber: Int, sourceID: String) {
        // Log entries use the WebLoginFragment tag, not this class's name.
        Logger.v(WebLoginFragment::class.java.simpleName, "$message at $sourceID:$lineNumber")
    }
}
