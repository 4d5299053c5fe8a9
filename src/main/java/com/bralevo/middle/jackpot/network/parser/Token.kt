/*
 * Captures List<SkywindJackpotInfo> as a runtime type for Gson deserialization.
 */
package com.bralevo.middle.jackpot.network.parser

import com.google.gson.reflect.TypeToken
import com.bralevo.middle.jackpot.network.data.SkywindJackpotInfo

internal class Token : TypeToken<List<SkywindJackpotInfo>>() {}
