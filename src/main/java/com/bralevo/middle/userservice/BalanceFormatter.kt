/*
 * Turns amounts in cents into display text using a currency's separators, fraction digits and sign
 * placement. The DecimalFormat and the padded sign are built once for each format-and-sign pair
 * and then reused. The method is synchronized so that rebuilding this cache and formatting with it
 * never interleave across threads.
 */
package com.bralevo.middle.userservice

import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.model.CurrencyFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class BalanceFormatter(private val repository: Repository) {

    @Volatile
    private var dfs: DecimalFormatSymbols? = null
    @Volatile
    private var decimalFormat: DecimalFormat? = null
    @Volatile
    private var currencySign: String? = null
    @Volatile
    private var format: CurrencyFormat? = null

    @Synchronized
    fun centsToString(cents: Long, format: CurrencyFormat, sign: String): String {
        if (this.format == null || this.format != format || currencySign != sign) {
            this.format = format
            dfs = DecimalFormatSymbols()
            currencySign = sign
            // With a space, a prefix sign "$" becomes "$ " and a suffix sign becomes " $", so the
            // join at the end adds no space of its own.
            if (format.isSymbolSeparatedWithSpace) {
                val signBuilder = StringBuilder()
                if (format.isSymbolPrefix) {
                    signBuilder.append(currencySign)
                    signBuilder.append(' ')
                } else {
                    signBuilder.append(' ')
                    signBuilder.append(currencySign)
                }
                currencySign = signBuilder.toString()
            }
            dfs!!.decimalSeparator = format.decimalSeparator
            dfs!!.groupingSeparator = format.groupSeparator
            decimalFormat = DecimalFormat(PATTERN, dfs)
            // Setting minimum and maximum to the same value forces exactly that many fraction
            // digits, overriding the two optional digits in PATTERN. With 2 digits and '.' and ','
            // as separators, 123456 cents prints as 1,234.56.
            decimalFormat!!.maximumFractionDigits = format.fractions
            decimalFormat!!.minimumFractionDigits = format.fractions
        }
        val res = decimalFormat!!.format(cents / 100.0)
        return if (format.isSymbolPrefix) {
            currencySign + res
        } else {
            res + currencySign
        }
    }


    companion object {
        private const val PATTERN = "#,###.##"
        private const val CURRENCY_SIGN = "¤"
    }
}
