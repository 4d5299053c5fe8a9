/*
 * Binds a game's regulation settings to JSON through Gson, with each constructor property tied to
 * the key in its SerializedName. Several properties are var, so callers can change them after the
 * object is built. toString turns the whole object back into JSON.
 */
package com.bralevo.unified.commons.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class RegulationResponse (
    @SerializedName ("autoplay") val autoplay: IntArray,
    @SerializedName ("autospin") val autospin: Boolean,
    @SerializedName ("autoplayRestart") val autoplayRestart: Boolean,
    @SerializedName ("confirmDialog") val confirmDialog: Boolean,
    @SerializedName ("marvelJackpot") val marvelJackpot: Boolean,
    @SerializedName ("spinStopDisabled") var spinStopDisabled: Boolean,
    @SerializedName ("untilFeature") val untilFeature: Boolean,
    @SerializedName ("turboMode") var turboMode: Boolean,
    @SerializedName ("min_spin_duration") val minSpinDuration: Long,
    @SerializedName ("currencyFormat") var currencyFormat: GameCurrencyFormat,
    @SerializedName ("timebasedJackpotEnabled") val timebasedJackpotEnabled: Boolean,
    @SerializedName ("turboModeEnabled") var turboModeEnabled: Boolean,
    @SerializedName ("spinStopButtonEnabled") var spinStopButtonEnabled: Boolean,
    @SerializedName ("skipWinLineTogglingEnabled") val skipWinLineTogglingEnabled: Boolean,
    @SerializedName ("classifier") val classifier: String,
    @SerializedName ("closeFSBButtonEnabled") val isCloseFsbButtonEnabled: Boolean = false,
    @SerializedName("jackpotTickersAvailable") var jackpotTickersAvailable: Boolean = false,
    @SerializedName("helpRegulations") var helpRegulations: String = ""
) {
    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode and copy. The
     * Gson built in toString also omits it while it is null.
     */
    var currency: String? = null
    override fun toString(): String {
        // A new Gson is built on each call, and HTML escaping is off, so characters such as < or &
        // in helpRegulations appear unescaped.
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
