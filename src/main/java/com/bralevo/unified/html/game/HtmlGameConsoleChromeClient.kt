/*
 * Sends JavaScript console output from the game WebView to the verbose log, tagged with
 * HtmlGameFragment's simple class name. Both WebChromeClient console callbacks end in one shared
 * method that builds the log line.
 */
package com.bralevo.unified.html.game

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

import com.bralevo.unified.utils.Logger

class HtmlGameConsoleChromeClient internal constructor() : WebChromeClient() {

    /**
     * Older single-message callback, routed to the same logger as the ConsoleMessage variant.
     */
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        onConsoleMessageRecieved(message, lineNumber, sourceID)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message = consoleMessage.message()
        val lineNumber = consoleMessage.lineNumber()
        val sourceID = consoleMessage.sourceId()
        onConsoleMessageRecieved(message, lineNumber, sourceID)
        // Returning true marks the message as handled so the WebView does not log it again itself.
        return true
    }

    fun onConsoleMessageRecieved(message: String, lineNumber: Int, sourceID: String) {
        Logger.v(
            HtmlGameFragment::class.java.simpleName,
            "$message at $sourceID:$lineNumber"
        )
    }
}
