/*
 * Parses a gameInfoParams list in which each entry holds a game code, a line count, the
 * bet-per-line values and their preformatted text.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class GameInfoParamsConfig(
    @SerializedName("gameInfoParams")
    val entryList: List<Entry>
) {
    class Entry(
        @SerializedName("gameCode")
        var gameCode: String,
        @SerializedName("lines")
        val lines: Int,
        @SerializedName("betPerLine")
        val betsPerLine: LongArray,
        @SerializedName("formattedBetPerLine")
        val formattedBetsPerLine: String
    )
}
