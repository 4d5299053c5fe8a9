/*
 * Starts the named game through the platform on execution.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class LaunchGame(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        // A missing game name throws NullPointerException instead of calling the platform.
        game?.let {
            platform.onLaunchGame(it)
        } ?: throw NullPointerException()
    }

    private var game: String? = null
}
