/*
 * An ArrayAdapter whose last array element can act as a hint: while hintEnabled is true (the
 * default), getCount drops that element, so the dropdown never lists it. Dropdown rows are styled
 * with itemStyle. The collapsed view is styled with hintStyle, either as a text field or as a
 * button, depending on the style's type.
 */
package com.bralevo.unified.dialogs.spain

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.utils.StyleHelper

class HintAdapter<T>(context: Context,
                     resource: Int,
                     objects: Array<out T>,
                     private val itemStyle: Style?,
                     private val hintStyle: Style?) : ArrayAdapter<T>(context, resource, objects) {
    /**
     * Starts true, so a new adapter hides the last element until setHintEnabled(false) is called.
     */
    private var hintEnabled = true

    fun setHintEnabled(hintEnabled: Boolean) {
        this.hintEnabled = hintEnabled
    }

    // While the hint is enabled the last item is the hint and is left out of the count
    override fun getCount(): Int {
        val count = super.getCount()
        return when {
            !hintEnabled -> count
            // For example, a 4-element array with the hint enabled reports 3 rows, while an empty
            // array stays at 0 rather than -1.
            count > 0 -> count - 1
            else -> count
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getDropDownView(position, convertView, parent).also {
                // Styling is applied only when the inflated row is a TextView; any other layout
                // comes back unstyled.
                if (it is TextView) {
                    StyleHelper.applyButtonFontStyle(it, itemStyle)
                    StyleHelper.applyButtonStyle(it, itemStyle)
                }
            }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getView(position, convertView, parent).also {
                if (it is TextView) {
                    // A null hintStyle or any type other than "text_field" falls through to the
                    // button styling.
                    if ("text_field" == hintStyle?.type)
                        StyleHelper.applyTextFieldStyle(it, hintStyle)
                    else
                        StyleHelper.applyButtonStyle(it, hintStyle)
                }
            }
}
