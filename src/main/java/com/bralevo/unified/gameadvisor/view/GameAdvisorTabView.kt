/*
 * Renders one tab of a tab strip whose arrow and selection look follow the tab's state. Inflation
 * finds the arrow and label and starts the children half transparent. Attaching reads the item
 * model from the view's tag to decide whether the arrow shows and which way it points. The
 * TabLayout selection callbacks then switch arrow styles and either the selected state or the
 * child alpha. `applyStyle` stores the style those callbacks reuse and chooses which of the two
 * selection looks applies, so it must run after inflation.
 */
package com.bralevo.unified.gameadvisor.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.utils.StyleHelper

class GameAdvisorTabView : LinearLayout, TabLayout.OnTabSelectedListener {
    private lateinit var arrowView: ImageView
    private lateinit var textView: TextView
    private var style: com.bralevo.middle.model.config.lobby.style.Style? = null
    private var isArrowDirectionUp: Boolean = false
    private var hasSelectedState: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lateinit fields are filled here, so `applyStyle` and the tab callbacks fail if they
        // run before inflation ends.
        arrowView = findViewById(R.id.arrow_imageview)!!
        textView = findViewById(android.R.id.text1)!!
        hasSelectedState = false
        // Until `applyStyle` finds a selected colour, selection is shown only by child alpha, so
        // every tab starts dimmed.
        setAlphaToChildren(ALPHA_UNSELECTED)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The tag must already hold a `GameAdvisorModel.Item` when the view is attached, or this
        // cast throws.
        val itemModel: GameAdvisorModel.Item = this.tag as GameAdvisorModel.Item
        // Only type 1 items are cast to `TabsItem` and get an arrow. It points up (180°) when a
        // sub item is active, otherwise down (360°).
        if (itemModel.itemType == 1) {
            if ((itemModel as GameAdvisorModel.TabsItem).activeSubItem != null) {
                this.isArrowDirectionUp = true
                this.arrowView.rotation = DIRECTION_UP
            } else {
                this.isArrowDirectionUp = false
                this.arrowView.rotation = DIRECTION_DOWN
            }
            this.arrowView.visibility = View.VISIBLE
        } else {
            this.arrowView.visibility = View.GONE
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The style is null until `applyStyle` runs, and then the arrow keeps its current look.
        if (this.style != null) {
            StyleHelper.applyButtonStyle(this.arrowView, this.style!!.getContentStyle(GameAdvisorTabView.STYLE_TAB_ACTIVE_ARROW))
        }
        // With a selected colour, `isSelected` drives the label's colour list and the state
        // background. Without one, full alpha marks the selected tab.
        if (this.hasSelectedState) {
            this.isSelected = true
        } else {
            setAlphaToChildren(ALPHA_SELECTED)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (this.style != null) {
            StyleHelper.applyButtonStyle(this.arrowView, this.style!!.getContentStyle(GameAdvisorTabView.STYLE_TAB_ARROW))
        }
        if (this.hasSelectedState) {
            this.isSelected = false
        } else {
            setAlphaToChildren(ALPHA_UNSELECTED)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Tapping the current tab again flips the arrow and its flag, so repeated taps alternate
        // up, down, up.
        if (this.isArrowDirectionUp) {
            animateArrowDown()
        } else {
            animateArrowUp()
        }
    }

    fun applyStyle(style: com.bralevo.middle.model.config.lobby.style.Style) {
        this.style = style
        // Always starts from the inactive arrow style, even if this tab is currently selected.
        StyleHelper.applyButtonStyle(this.arrowView, style.getContentStyle(STYLE_TAB_ARROW))
        val contentStyle = style.getContentStyle(STYLE_TAB)
        if (contentStyle != null) {
            var selectedColor: String? = contentStyle.buttonFontColorHighlighted
            // An empty or null highlight colour gives one fixed label colour. Otherwise the colour
            // list picks the highlight when selected and `textColor` in any other state.
            if (TextUtils.isEmpty(selectedColor)) {
                this.textView.setTextColor(Color.parseColor(contentStyle.textColor))
            } else {
                this.textView.setTextColor(
                        ColorStateList(
                                arrayOf<IntArray>(StyleHelper.selectedState, StyleHelper.normalState),
                                intArrayOf(Color.parseColor(selectedColor), Color.parseColor(contentStyle.textColor))
                        )
                )
            }
            // Throws if the style leaves all-caps unset.
            this.textView.isAllCaps = contentStyle.isTextAllCaps!!
            this.hasSelectedState = (contentStyle.buttonSelectedColor != null) || (contentStyle.gradientStyleSelected != null)
            if (this.hasSelectedState) {
                // Selection is now shown by the state background, so the dimming set at inflation
                // is removed.
                setAlphaToChildren(ALPHA_SELECTED)
                setBackground(StyleHelper.createButtonBackgroundDrawable(context, contentStyle, true, true, true, true))
            } else {
                StyleHelper.setViewBackground(this, Color.parseColor(contentStyle.backgroundColor))
            }
        }
    }

    private fun animateArrowUp() {
        this.arrowView.animate().rotation(DIRECTION_UP).start()
        this.isArrowDirectionUp = true
    }

    private fun animateArrowDown() {
        this.arrowView.animate().rotation(DIRECTION_DOWN).start()
        this.isArrowDirectionUp = false
    }

    /**
     * Only direct children fade, so the tab's own background stays fully opaque.
     */
    private fun setAlphaToChildren(alpha: Float) {
        var i = 0
        val n = childCount
        while (i < n) {
            getChildAt(i).alpha = alpha
            i++
        }
    }

    companion object {
        private val STYLE_TAB = "game_advisor_tab"
        private val STYLE_TAB_ARROW = "game_advisor_tab_arrow"
        private val STYLE_TAB_ACTIVE_ARROW = "game_advisor_tab_active_arrow"
        private val DIRECTION_UP = 180f
        private val DIRECTION_DOWN = 360f
        private val ALPHA_SELECTED = 1f
        private val ALPHA_UNSELECTED = 0.5f
    }
}
