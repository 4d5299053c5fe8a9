/*
 * Gson model that maps the JSON "amount" field to amount.
 */
package com.bralevo.middle.jackpot.network.data

import com.google.gson.annotations.SerializedName

data class JackpotValue(
  @SerializedName("amount")
  val amount: Double // jackpot pool value
)
