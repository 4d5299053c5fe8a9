package com.bralevo.middle.jackpot.network.parser

import com.google.gson.Gson
import com.bralevo.middle.jackpot.JackpotManager
import com.bralevo.middle.jackpot.JackpotManager.JackpotInfo
import com.bralevo.middle.jackpot.JackpotManager.Jackpots
import com.bralevo.middle.jackpot.network.JackpotParser
import com.bralevo.middle.jackpot.network.data.JackpotValue
import com.bralevo.middle.jackpot.network.data.SkywindJackpotInfo
import okhttp3.ResponseBody

class SkywindJackpotParser : JackpotParser {
  override fun parse(responseBody: ResponseBody): JackpotManager.Jackpots {
    // Reads the whole body into memory at once.
    val responseString = responseBody.string()
    val skywindJackpotList: List<SkywindJackpotInfo> =
      Gson().fromJson(responseString, Token().type)

    val jackpotList: List<JackpotInfo> = transformJackpotList(skywindJackpotList)
    return Jackpots(jackpotList)
  }

  private fun transformJackpotList(skywindJackpotList: List<SkywindJackpotInfo>): List<JackpotInfo> {
    return skywindJackpotList.map {
      map(it)
    }
  }

  /**
   * pools example:
   * "pools": {
   *    "Grand": {
   *        "amount": 4546191357
   *    },
   *    "Major": {
   *        "amount": 16510
   *    },
   *    "Mini": {
   *        "amount": 606
   *    },
   *    "Minor": {
   *        "amount": 68952
   *    }
   * }
   *
   * The largest pool amount, multiplied by 100, is stored as the jackpot value.
   *
   * */
  private fun map(skywindJackpot: SkywindJackpotInfo): JackpotInfo {
    // Throws if pools is empty, since maxBy returns null.
    val mappedValue: JackpotValue = skywindJackpot.pools.values.asSequence()
        .maxBy { it.amount }!!
    // Converting through Double keeps amounts of this size, such as 4546191357, exact.
    val jackpotValue = mappedValue.amount.toDouble() * 100
    return JackpotInfo(skywindJackpot.jackpotId).apply {
      // The key is the pool count, e.g. 4 for the example above, not an index.
      values.put(skywindJackpot.pools.size, jackpotValue.toLong())
    }
  }
}
