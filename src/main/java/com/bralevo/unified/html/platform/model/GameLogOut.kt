/*
 * Tells the platform the game has logged out when executed.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class GameLogOut(id: Long): Message(id) {
    override fun execute(platform: ClientPlatform) {
        platform.onGameLogOut()
    }
}
