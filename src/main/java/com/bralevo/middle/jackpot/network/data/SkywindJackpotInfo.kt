/*
 * Gson model for one jackpot entry, whose pools map pool names to values.
 */
package com.bralevo.middle.jackpot.network.data

import com.google.gson.annotations.SerializedName

data class SkywindJackpotInfo(
  @SerializedName("jackpotId")
  val jackpotId: String,

  @SerializedName("jackpotType")
  val jackpotType: String,

  @SerializedName("pools")
  val pools: HashMap<String, JackpotValue>
)
