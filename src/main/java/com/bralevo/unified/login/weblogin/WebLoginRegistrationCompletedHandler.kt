/*
 * Reacts to a registration-complete htcmd by sending the user to the main screen and then showing
 * the registration success message, both through the injected navigator. The command's contents
 * are ignored.
 */
package com.bralevo.unified.login.weblogin

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.login.BaseLoginContract

/**
 * Handles registration completed htcmd.
 * Opens logged in screen and shows successful registration message
 */
class WebLoginRegistrationCompletedHandler internal constructor(private val navigator: BaseLoginContract.Navigator?) : HtcmdCommandHandler {
    /**
     * Every registration-complete command runs both navigator calls; the command argument is never
     * read.
     */
    override fun onCommand(command: Htcmd) {
        // The navigator must be non-null here; a null navigator throws before any navigation
        // happens.
        navigator!!.goToMainScreen()
        // Runs after the main screen is requested, so the success message appears on top of it.
        navigator.showSuccessfulRegistrationMessage()
    }
}
