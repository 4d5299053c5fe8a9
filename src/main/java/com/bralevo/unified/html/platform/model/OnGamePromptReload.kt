package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class OnGamePromptReload(id: Long) : Message(id) {

    /**
     * Tells the platform the game is prompting for a reload when executed.
     */
    override fun execute(platform: ClientPlatform) {
        platform.onGamePromptReload()
    }
}
