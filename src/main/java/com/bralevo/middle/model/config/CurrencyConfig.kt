/*
 * Resolves currency symbols and display formats from Gson-read lookup tables whose keys are
 * lower-case currency and language codes.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.CurrencyFormat
import java.util.Locale

class CurrencyConfig(
    @SerializedName("currencySymbolByCode")
    private val currencies: Map<String, String>,
    @SerializedName("defaultCommonFormat")
    private val defaultCommonFormat: CurrencyFormat,
    @SerializedName("languageToCurrencyMapping")
    private val languageToCurrencyMapping: Map<String, Map<String, CurrencyFormat>>,
    @SerializedName("defaultFormatByCurrency")
    private val defaultFormatByCurrency: Map<String, CurrencyFormat>
) {

    fun getCurrencySign(
        currencyCode: String
    ): String {
        // The code is lowercased, so "USD" looks up "usd"; an unknown code is returned unchanged
        // as its own sign.
        return currencies[currencyCode.lowercase(Locale.getDefault())] ?: currencyCode
    }

    fun getCurrencyFormat(
        currencyCode: String,
        langCode: String = Locale.getDefault().language
    ): CurrencyFormat {
        // Lookup order is the language's format for this currency, then the currency's default
        // format, then defaultCommonFormat; a known language that lacks this currency falls
        // through to the second step.
        return languageToCurrencyMapping[langCode.lowercase(Locale.getDefault())]?.let { it[currencyCode.lowercase(Locale.getDefault())] }
            ?: defaultFormatByCurrency[currencyCode.lowercase(Locale.getDefault())] ?: defaultCommonFormat
    }
}
