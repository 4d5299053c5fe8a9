/*
 * Holds, as companion constants, the string keys under which auto-login inputs are passed:
 * credentials, tokens, game info, cashier and redirect settings, and registration tracking.
 */
package com.bralevo.unified.login.autologin

interface AutoLoginExtras {
    companion object {
        val USERNAME = "EXTRA_USERNAME"
        val PASSWORD = "EXTRA_PASSWORD"
        val TEMPTOKEN = "TEMPTOKEN"
        val EXTERNAL_TOKEN = "EXTERNAL_TOKEN"
        val CUSTOM_TOKENS = "CUSTOM_TOKENS"
        val GAME_INFO = "EXTRA_GAME_INFO"
        val OPEN_CASHIER = "EXTRA_OPEN_CASHIER"
        val REDIRECT_URL = "REDIRECT_URL"
        val TRACK_REGISTRATION = "TRACK_REGISTRATION"
    }
}
