/*
 * Stores one key and value through the platform when executed.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.platform.ClientPlatform

class SetLocalStorageValue(id: Long) : Message(id) {

    override fun execute(platform: ClientPlatform) {
        // Key and value are passed on even when null.
        platform.setLocalStorageValue(key, value)
    }

    private var frameName: String? = null
    private var key: String? = null
    private var value: String? = null
}
