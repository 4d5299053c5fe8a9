/*
 * Handles a web page command by reading its "title" parameter and passing that value to the view's
 * setTitle.
 */
package com.bralevo.unified.login.weblogin

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

class ChangeTitleHtcmdCommandHandler internal constructor(val view: WebLoginContract.View) : HtcmdCommandHandler {
    override fun onCommand(command: Htcmd) {
        view.setTitle(command.get("title"))
    }
}
