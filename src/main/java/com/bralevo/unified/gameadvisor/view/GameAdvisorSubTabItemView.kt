/*
 * Displays one sub tab as a RelativeLayout with a text label and an arrow view, both found once
 * inflation finishes. The arrow is visible only while the view is selected. applyStyle styles the
 * text and the arrow from two named content styles of a Style config.
 */
package com.bralevo.unified.gameadvisor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class GameAdvisorSubTabItemView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var textView: TextView? = null
    private var arrowView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        textView = findViewById<View>(R.id.text_textview) as TextView
        arrowView = findViewById(R.id.arrow_view)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift when
        // the selection changes.
        arrowView!!.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun setText(text: String) {
        textView!!.text = text
    }

    /**
     * Call this only after inflation; before it the text and arrow views are null, and the !!
     * throws.
     */
    fun applyStyle(styleConfig: Style) {
        StyleHelper.applyButtonFontStyle(textView!!, styleConfig.getContentStyle(STYLE_SUB_TAB))
        StyleHelper.applyButtonStyle(arrowView!!, styleConfig.getContentStyle(STYLE_SUB_TAB_ARROW))
    }

    companion object {
        private const val STYLE_SUB_TAB = "game_advisor_sub_tab"
        private const val STYLE_SUB_TAB_ARROW = "game_advisor_sub_tab_arrow"
        /**
         * The layout's root must be this class, or the cast throws.
         */
        fun newInstance(context: Context): GameAdvisorSubTabItemView = View.inflate(context, R.layout.view_game_advisor_subtab_item, null) as GameAdvisorSubTabItemView
    }
}
