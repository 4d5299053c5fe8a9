package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

class ChangeTitleHtcmdCommandHandler(private val view: ExternalPageContract.View) : HtcmdCommandHandler {

    override fun onCommand(command: Htcmd) {
        // A missing "title" key passes null straight to the view.
        view.setTitle(command["title"])
    }
}
