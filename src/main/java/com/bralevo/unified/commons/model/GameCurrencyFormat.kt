/*
 * Gson model of a game's currency format; as a data class it compares, hashes and copies by all
 * seven properties.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

data class GameCurrencyFormat(
    @SerializedName("decimalSeparator") var decimalSeparator: String,
    @SerializedName("fraction") var fraction: Int,
    @SerializedName("groupSeparator") var groupSeparator: String,
    @SerializedName("isSymbolPrefix") var isSymbolPrefix: Boolean,
    @SerializedName("currencySeparator") var currencySeparator: String,
    @SerializedName("sybmol") var sybmol: String,//Mistake in json
    @SerializedName("symbol") var symbol: String
)
