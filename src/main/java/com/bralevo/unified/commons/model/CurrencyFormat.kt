/*
 * Currency formatting rules read from JSON by Gson. The setters are private, so outside code can
 * only read the values. Equality compares all five fields.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class CurrencyFormat {

    @SerializedName("decimalSeparator")
    var decimalSeparator: Char = '\u0000'
        private set

    @SerializedName("fractions")
    var fractions: Int = 0
        private set

    @SerializedName("groupSeparator")
    var groupSeparator: Char = '\u0000'
        private set

    @SerializedName("isSymbolPrefix")
    var isSymbolPrefix: Boolean = false
        private set

    @SerializedName("symbolSeparatedWithSpace")
    var isSymbolSeparatedWithSpace: Boolean = false
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CurrencyFormat

        // Fields are compared in declaration order, and the first mismatch returns false; the last
        // comparison runs only when the first four match.
        return if (decimalSeparator != that.decimalSeparator) false else if (fractions != that.fractions) false else if (groupSeparator != that.groupSeparator) false else if (isSymbolPrefix != that.isSymbolPrefix) false else return isSymbolSeparatedWithSpace == that.isSymbolSeparatedWithSpace
    }
}
