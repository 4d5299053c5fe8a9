/*
 * Answers a registration-completed command by going to the main screen and then showing the
 * successful-registration message. The command's parameters are not read.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

class RegistrationCompletedHandler(private val navigator: ExternalPageContract.Navigator) : HtcmdCommandHandler {
    override fun onCommand(command: Htcmd) {
        navigator.goToMainScreen()
        navigator.showSuccessfulRegistrationMessage()
    }
}
