/*
 * Answers an Htcmd command by asking the navigator to launch the app, ignoring the command's
 * parameters.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

class LaunchAppHandler(private val navigator: ExternalPageContract.Navigator) : HtcmdCommandHandler {
    override fun onCommand(command: Htcmd) {
        navigator.launchApp(false)
    }
}
