/*
 * Limits field input to unsigned decimal amounts with at most two digits after the point, then
 * leaves the remaining digit and point checks to DigitsKeyListener.
 */
package com.bralevo.gameplatform.regulations.common.filter

import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener

/**
 * This class implements logic for handling currency input on input fields.
 */
class CurrencyFilter : DigitsKeyListener(false, true) {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence? {
        val input = source.toString()
        val text = dest.toString()
        val destination: CharSequence = text
        val dotPos = destination.indexOf('.')

        // A point typed at the start of a field that has no point yet is replaced by "0.".
        if (DOT == input && dotPos == NO_DECIMAL_SEPARATOR_FOUND && dstart == 0) {
            return ZERO_DOT
        }

        // Only edits after an existing point are capped: in "12.34", typing at index 5 sees "34",
        // two digits, and is rejected.
        if (!(dotPos == NO_DECIMAL_SEPARATOR_FOUND || dotPos >= dstart)) {
            val after = dest.subSequence(dotPos + 1, dest.length)
            if (after.length >= AFTER_DECIMAL) {
                return ""
            }
        }

        // Blocks a second leading zero such as "00".
        if (ZERO.equals(input, ignoreCase = true) && dstart < 2 && !TextUtils.isEmpty(destination) && text[0] == '0') {
            return ""
        }

        return super.filter(source, start, end, dest, dstart, dend)
    }

    companion object {

        private val DOT = "."
        private val ZERO_DOT = "0."
        private val ZERO = "0"
        private val NO_DECIMAL_SEPARATOR_FOUND = -1
        private val AFTER_DECIMAL = 2
    }
}
