/*
 * Opens a page of the given type on the platform.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class ShowPage(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        // A null page type throws NullPointerException before the platform is called.
        platform.showPage(
                pageType ?: throw NullPointerException())
    }

    private var pageType: String? = null
}
