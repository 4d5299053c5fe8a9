/*
 * Handler contract that receives the error event's fatal flag.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Handler

interface GameErrorNotificationHandler : Handler {
    fun onError(isFatal: Boolean)
}
