/*
 * Shows the game-ready state on the platform when this message executes.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class OnGameReady(id: Long)
    : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.showGameReady()
    }
}
