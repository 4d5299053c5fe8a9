/*
 * Declares how a fetched response body becomes parsed Jackpots.
 */
package com.bralevo.middle.jackpot.network

import com.bralevo.middle.jackpot.JackpotManager
import okhttp3.ResponseBody

interface JackpotParser {
  fun parse(responseBody: ResponseBody): JackpotManager.Jackpots
}
