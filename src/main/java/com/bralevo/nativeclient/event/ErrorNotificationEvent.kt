/*
 * Carries an error notification and a fatal flag to every ErrorNotificationHandler registered on
 * the bus; dispatch hands both to onError.
 */
package com.bralevo.nativeclient.event

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo

class ErrorNotificationEvent : Event<ErrorNotificationHandler> {
    var errorNotificationInfo: ErrorNotificationInfo
        private set

    var isFatal = false
        private set

    constructor(errorNotificationInfo: ErrorNotificationInfo, isFatal: Boolean) {
        this.errorNotificationInfo = errorNotificationInfo
        this.isFatal = isFatal
    }

    /**
     * Builds the info from plain text by passing setErrorParams a two-element list: the key
     * "message" followed by the text.
     */
    constructor(message: String, isFatal: Boolean) {
        this.errorNotificationInfo = ErrorNotificationInfo().apply {
            setErrorParams(arrayListOf("message", message))
        }
        this.isFatal = isFatal
    }

    override fun associatedHandler(): Class<ErrorNotificationHandler> {
        return ErrorNotificationHandler::class.java
    }

    override fun dispatch(handler: ErrorNotificationHandler) {
        handler.onError(errorNotificationInfo, isFatal)
    }
}
