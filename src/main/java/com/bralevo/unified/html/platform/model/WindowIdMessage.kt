/*
 * A message that, when executed against the client platform, passes its windowId field, which
 * starts as null, to saveWindowId.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

/**
 * "0304": the game reports the id of its window session.
 */
class WindowIdMessage(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.saveWindowId(windowId)
    }

    private var windowId: String? = null
}
