package com.bralevo.unified.html.igt.model.transmit

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler
import com.bralevo.unified.html.igt.BALANCE_UPDATED
import com.bralevo.unified.html.igt.model.receive.IGTMessage

/**
 * Sent to the HTML page with the updated balance.
 */
class BalanceUpdated(
        @SerializedName("Params")
        val balance: Long
) : IGTMessage(BALANCE_UPDATED) {
    /**
     * This message is only serialized and sent to the page, so there is nothing to execute.
     */
    override fun execute(handler: MessageHandler) {
        // do nothing
    }
}
