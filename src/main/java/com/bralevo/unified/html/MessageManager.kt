/*
 * Pairs a MessageSender and a MessageHandler for one game view and gates some outgoing messages by
 * integration type. Sound and balance messages are sent only for IGT games.
 */
package com.bralevo.unified.html

import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.html.game.HtmlMessageView

internal class MessageManager(view: HtmlMessageView,
                              gameWrapper: GameWrapper,
                              private val integrationType: GameInfo.IntegrationType?,
                              jsExecutor: (String) -> Unit) {
    /**
     * The sender is created first because the handler takes it. Both read gameWrapper.lobby with a
     * non-null assertion and throw if it is null.
     */
    val sender: MessageSender = MessageSender(jsExecutor, gameWrapper.lobby!!)
    val handler: MessageHandler = MessageHandler(view, gameWrapper, sender)

    fun closeGameRequest() {
        sender.closeGameRequest()
    }

    fun onGameReady() {
        if (integrationType == GameInfo.IntegrationType.IGT) {
            sender.toggleSound()
        }
    }

    fun balanceUpdated(value: Long) {
        if (integrationType == GameInfo.IntegrationType.IGT) {
            sender.balanceUpdated(value)
        }
    }

    fun isCloseRequestNeeded(): Boolean {
        // True only for UCIP games that have already sent their initialization request; a UCIP
        // game that never initialized returns false.
        return integrationType == GameInfo.IntegrationType.UCIP && handler.isUCIPInitialized
    }
}
