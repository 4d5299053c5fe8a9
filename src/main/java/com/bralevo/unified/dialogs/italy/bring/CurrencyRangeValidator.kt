/*
 * Restricts what can be typed into a money EditText, keeps the currency symbol in place and
 * reports each new number to a ValueListener. handleEditText installs two parts on the field. An
 * input filter builds the text as it would read after each edit and rejects it if separators,
 * symbol position or range are wrong. A text watcher rewrites text that is empty or lacks the
 * symbol, then notifies the listener. Both read the enabled flag, which is cleared while the
 * listener runs.
 */
package com.bralevo.unified.dialogs.italy.bring

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.unified.utils.Logger
import java.text.DecimalFormat
import java.text.ParseException

class CurrencyRangeValidator(
    val currencyFormat: CurrencyFormat,
    private val currencySymbol: String,
    private val min: Float,
    private val max: Float,
    private val valueListener: ValueListener,
    val formatMoney: (Long)->String
) {
    private val decimalFormat = DecimalFormat("#.00")
    /**
     * Shared by the filter and the watcher; while false the filter accepts every edit and the
     * watcher does nothing.
     */
    private var enabled = true

    interface ValueListener {
        fun onNewValue(value: Float)
    }

    fun handleEditText(editText: EditText) {
        editText.filters = arrayOf<InputFilter>(InputFilterMinMax(min, max))
        editText.addTextChangedListener(TextWatcherImpl(editText))
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    /**
     * Takes all digits and divides by ten to the power of the count of characters after the
     * separator. The separator is the first comma when both '.' and ',' appear, otherwise the
     * first comma or dot. So '1.234,5' gives 12345 / 10 = 1234.5, and '12,50' gives 1250 / 100 =
     * 12.5; text without digits gives 0.
     */
    fun stringToCents(money: String):Float {
        val cleanString = money.replace("[^0-9,.]".toRegex(), "")
        val sep = if(cleanString.contains(".") && cleanString.contains(",")){
            cleanString.indexOf(',')
        } else {
            cleanString.indexOf(if(cleanString.contains(",")) "," else ".")
        }
        val centsAfterSep = if(sep != -1)cleanString.length - 1 - sep else 0
        val justDigits = money.replace("[\\D]".toRegex(), "")
        return if(justDigits.isBlank()){
            0f
        } else justDigits.toFloat() / Math.pow(10.0, centsAfterSep.toDouble()).toFloat()
    }

    private inner class TextWatcherImpl(private val editText: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!enabled) return
            // Detached so the setText calls below do not re-enter this method; re-attached once
            // the rewrite is done.
            editText.removeTextChangedListener(this)
            var value = 0.0f
            try {
                if(!TextUtils.isEmpty(s)) {
                    value = stringToCents(s.toString())
                }
            } catch (ex: ParseException) {
                Logger.e(ex)
            }
            if(TextUtils.isEmpty(s)) {
                // An emptied field becomes just the symbol, which the filter accepts regardless of
                // the range.
                editText.setText(currencySymbol)
                // Puts the caret after the symbol for prefix formats, before it otherwise.
                editText.setSelection(if(currencyFormat.isSymbolPrefix) 1 else 0)
            } else if(!s.toString().contains(currencySymbol)) {
                editText.setText(formatMoney.invoke(value.toLong() * 100))
                editText.setSelection(
                    if(currencyFormat.isSymbolPrefix) editText.selectionStart + 1 else editText.text.length)
            }

            editText.addTextChangedListener(this)
            // The listener runs with filter and watcher switched off, so text it sets is neither
            // checked nor reformatted.
            disable()
            valueListener.onNewValue(value)
            enable()
        }

        override fun afterTextChanged(s: Editable) {}

    }

    // <min, max>
    private inner class InputFilterMinMax(private val min: Float, private val max: Float) : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Returning null keeps the edit as typed; returning an empty string drops it.
            if (!enabled) return null
            val newVal = "${dest.toString().substring(0, dstart)}${source.subSequence(start, end)}${dest.subSequence(dend, dest.length)}"

            val counts = newVal.asSequence().count { it == currencyFormat.decimalSeparator }
            // More than one decimal separator rejects the edit.
            if(counts > 1) return ""

            val sep = if(newVal.contains(".") && newVal.contains(",")){
                newVal.indexOf(',')
            } else {
                newVal.indexOf(if(newVal.contains(",")) "," else ".")
            }

            val cleanString = newVal.replace("[^0-9,.]".toRegex(), "")
            val centsAfterSep = cleanString.length - sep
            // For a suffix format, '12,505€' gives cleaned length 6 minus separator index 2, which
            // is 4 and rejected; '12,50€' gives 3 and passes.
            if(sep != -1 && centsAfterSep > 3) return ""
            // A missing symbol fails both checks, except for fully empty text, where length minus
            // one is also -1, so clearing the field reaches the range check as 0.
            if(currencyFormat.isSymbolPrefix && newVal.indexOf(currencySymbol) != 0) return ""
            if(!currencyFormat.isSymbolPrefix && newVal.indexOf(currencySymbol) != newVal.length - 1) return ""

            if(newVal == currencySymbol) return null
            val withoutCurrency = newVal.replace(currencySymbol, "")

            try {
                if (isInRange(min, max, stringToCents(withoutCurrency)))
                    return null
            } catch (nfe: ParseException) {
                nfe.printStackTrace()
            }
            return ""
        }

        private fun isInRange(min: Float, max: Float, value: Float): Boolean {
            // Inclusive bounds, swapped when max is below min.
            return if (max > min) value in min..max else value in max..min
        }
    }

}
