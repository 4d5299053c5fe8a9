/*
 * Forwards the play-for-real request to the platform on execution.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class PlayForRealRequest(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.onPlayForReal()
    }
}
