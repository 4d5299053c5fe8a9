/*
 * Passes the game's busy flag to the platform whenever this message is executed.
 */
package com.bralevo.unified.html.platform.model

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.platform.ClientPlatform

class BusyStateMessage(id: Long)
    : Message(id) {

    override fun execute(platform: ClientPlatform) {
        platform.onGameBusy(isBusy)
    }

    /**
     * Filled from the JSON key "busy"; defaults to false.
     */
    @SerializedName("busy")
    private var isBusy: Boolean = false
}
