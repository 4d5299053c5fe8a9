/*
 * Sends WebView console output from both the deprecated and the current WebChromeClient callback
 * into one method, which writes it as a verbose log line.
 */
package com.bralevo.unified.login.weblogin

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.bralevo.unified.utils.Logger

class WebLoginChromeClient internal constructor() : WebChromeClient() {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        onConsoleMessageRecieved(message, lineNumber, sourceID)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        onConsoleMessageRecieved(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId())
        // Returning true marks the message as handled by this client.
        return true
    }

    fun onConsoleMessageRecieved(message: String, lineNumber: Int, sourceID: String) {
        Logger.v("$message at $sourceID:$lineNumber")
    }
}
