/*
 * Event naming GameErrorNotificationHandler as its handler type; dispatch passes its isFatal flag
 * straight to the handler's onError.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Event

class GameErrorNotificationEvent(val isFatal: Boolean) : Event<GameErrorNotificationHandler>() {
    override fun associatedHandler(): Class<GameErrorNotificationHandler> {
        return GameErrorNotificationHandler::class.java
    }

    override fun dispatch(handler: GameErrorNotificationHandler) {
        handler.onError(isFatal)
    }
}
