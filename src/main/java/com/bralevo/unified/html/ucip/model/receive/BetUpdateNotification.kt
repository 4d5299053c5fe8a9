/*
 * Holds the total bet that Gson reads as a Double from the "totalBet" field of a
 * "ucip.betupdate.g2wBetUpdateNotification" message.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class BetUpdateNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("totalBet")
    val totalBet: Double
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {

    }
}
