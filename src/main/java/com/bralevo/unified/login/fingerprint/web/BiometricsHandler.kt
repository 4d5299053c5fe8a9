/*
 * Builds javascript: URLs that call methods on the page's biometricsHandler object, so native code
 * can report biometric setup and authentication outcomes to the web page. A success result embeds
 * the escaped pin and username as quoted arguments, and an error result sends false with two empty
 * strings.
 */
package com.bralevo.unified.login.fingerprint.web

object BiometricsHandler {
    private val name = "biometricsHandler"

    fun biometricsAccepted(): String {
        return jsCommand("$name.biometricsAccepted()")
    }

    fun biometricsEnabled(success: Boolean): String {
        return jsCommand("$name.biometricsEnabled($success)")
    }

    private fun processBiometricAuthentication(success: Boolean, pin: String, username: String): String {
        return jsCommand("$name.processBiometricAuthentication($success, '${escapeJs(pin)}', '${escapeJs(username)}')")
    }

    fun processBiometricAuthSuccess(pin: String, username: String): String {
        return processBiometricAuthentication(true, pin, username)
    }

    fun processBiometricAuthError(): String {
        return processBiometricAuthentication(false, "", "")
    }

    // keeps values inside a single-quoted JS string literal
    private fun escapeJs(value: String): String {
        // Backslashes are doubled first. If quotes were escaped first, a'b would become a\'b and
        // then a\\'b, which ends the literal early.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }

    private fun jsCommand(command: String): String {
        return "javascript: $command"
    }
}
