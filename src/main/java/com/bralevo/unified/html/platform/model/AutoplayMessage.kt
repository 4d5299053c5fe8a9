/*
 * Forwards the autoplay flag to the platform when this message is executed.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class AutoplayMessage(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.onAutoPlay(started)
    }

    private var started = false
}
