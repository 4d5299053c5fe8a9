/*
 * Registered for a command, it takes a link out of that command and passes it to the navigator as
 * a deep link from inside the app, with an empty log callback.
 */
package com.bralevo.unified.commons.webkit

import android.net.Uri

/**
 * The "deeplink" command of a web page: the link in its "deeplink" (or "url") parameter, or its
 * data, is routed as a deep link that the app itself started.
 */
class HtcmdDeepLinkHandler(private val navigator: Navigator) : HtcmdCommandHandler {

    override fun onCommand(command: Htcmd) {
        // The first non-null value wins: if both deeplink and url are present, deeplink is used.
        // With none of the three, the command is ignored.
        val link = command[DEEPLINK_KEY] ?: command[LINK_KEY] ?: command.data ?: return
        navigator.goTo(Uri.parse(link), false) {}
    }

    interface Navigator {
        fun goTo(uri: Uri, isExternalDeepLinkSource: Boolean, logCallback: () -> Unit)
    }

    companion object {
        private const val DEEPLINK_KEY = "deeplink"
        private const val LINK_KEY = "url"
    }
}
