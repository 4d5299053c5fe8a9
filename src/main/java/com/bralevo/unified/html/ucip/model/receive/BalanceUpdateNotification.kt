/*
 * Holds the Balance object that Gson reads from the "balance" field of a
 * "ucip.balanceupdate.g2wBalanceUpdateNotification" message that UCIPMapper maps here.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler
import com.bralevo.unified.html.ucip.model.receive.entity.Balance

class BalanceUpdateNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("balance")
    val balance: Balance
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {

    }
}
