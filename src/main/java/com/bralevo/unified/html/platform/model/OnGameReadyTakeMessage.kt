/*
 * Notifies the platform through its game-ready-take-message callback when executed.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class OnGameReadyTakeMessage(id: Long)
    : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.onGameReadyTakeMessage()
    }
}
