/*
 * Styles one tab of a category strip. After inflation it caches its label and separator children.
 * applyStyle then styles the tab from the "button:category" content style and sets the separator's
 * visibility, so it must run only after onFinishInflate because both children are force-unwrapped.
 */
package com.bralevo.unified.main.withtabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class MainScreenTabView : LinearLayout {

    private var text: TextView? = null
    private var separator: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The label must have the platform id text1; if it is missing or is not a TextView, the
        // cast throws during inflation.
        text = findViewById<View>(android.R.id.text1) as TextView
        separator = findViewById(R.id.separator)
    }

    fun applyStyle(style: Style?, isFirstItem: Boolean) {
        style?.let {
            val contentStyle = style.getContentStyle("button:category")
            // A new Style built from the category style takes the pressed color as its selected
            // color and drops the pressed color. The tab then highlights when selected but shows
            // no press feedback.
            val contentStyleWithoutPressedState = Style(contentStyle!!)
            contentStyleWithoutPressedState.buttonSelectedColor = contentStyleWithoutPressedState.backgroundPressedColor
            contentStyleWithoutPressedState.backgroundPressedColor = null
            StyleHelper.applyButtonFontStyle(text!!, contentStyleWithoutPressedState)
            StyleHelper.applyButtonStyle(this, contentStyleWithoutPressedState)

            val separatorStyle = it.getContentStyle(SEPARATOR)
            // For example, the first tab hides its separator even when a separator style exists,
            // while later tabs show it only if that style exists.
            val visible = !isFirstItem && separatorStyle != null
            separator!!.apply { setVisibility(if (visible) VISIBLE else GONE) }
            StyleHelper.applyViewStyle(separator!!, separatorStyle)
        }
    }

    companion object {
        private var SEPARATOR = "separator:separator_"
    }
}
