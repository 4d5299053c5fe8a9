/*
 * Callback that ErrorNotificationEvent invokes with the error info and whether it is fatal.
 */
package com.bralevo.nativeclient.event

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo

interface ErrorNotificationHandler : Handler {
    fun onError(errorNotificationInfo: ErrorNotificationInfo?, isFatal: Boolean)
}
