package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

/**
 * Sets the page title a web page sends; used by the external page and the web login.
 */
class ChangeTitleHtcmdCommandHandler(private val setTitle: (String) -> Unit) : HtcmdCommandHandler {

    override fun onCommand(command: Htcmd) {
        // A missing "title" key passes null straight to the view.
        setTitle(command["title"])
    }
}
