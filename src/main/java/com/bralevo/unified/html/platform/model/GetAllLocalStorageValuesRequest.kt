/*
 * Forwards a request for all local storage values to the platform, passing along the frame name,
 * which may be null.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class GetAllLocalStorageValuesRequest(id: Long)
    : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.onGetAllLocalStorageValuesRequest(frameName)
    }

    private var frameName: String? = null
}
