/*
 * Bridges game error notifications to NetworkHelper: onError logs, then hands runOnUiThread one
 * block that pushes the fatal flag onto the front of fatalStack and calls handleErrorNotification,
 * so the newest flag sits first.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.gameplatform.event.GameErrorNotificationHandler
import com.bralevo.unified.utils.Logger

class NetworkHelperGameErrorNotificationHandler internal constructor(
    private val networkHelper: NetworkHelper
) : GameErrorNotificationHandler {
    override fun onError(isFatal: Boolean) {
        Logger.d("NetworkHelper", "receive GameErrorNotification")
        // Both steps run on the UI thread, so fatalStack is only touched from there and the push
        // happens before handleErrorNotification reads it.
        networkHelper.context.runOnUiThread {
            networkHelper.fatalStack.addFirst(isFatal)

            networkHelper.handleErrorNotification(isFatal)
        }
    }
}
