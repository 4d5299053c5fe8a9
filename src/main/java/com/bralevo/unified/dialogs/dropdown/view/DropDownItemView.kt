/*
 * Renders one row of a drop-down menu. The inflated layout supplies a title and an icon, XML
 * attributes choose which corners of the row background are rounded, and a lobby Style colours the
 * row. applyItemStyle picks per-row values by cycling the style's colour, bold and gradient lists
 * with the row position, then builds the background. applyImageStyle styles the icon on its own.
 * When the style has an item_divider content style, the background becomes a two-layer drawable
 * with the divider drawn over the row's top strip.
 */
package com.bralevo.unified.dialogs.dropdown.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class DropDownItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Corner flags are read once from XML in init and passed to every background built for this
     * row; nothing else in this class changes them afterwards.
     */
    private var roundTopLeftCorner = false
    private var roundTopRightCorner = false
    private var roundBottomLeftCorner = false
    private var roundBottomRightCorner = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_3_dots_menu_item, this, true)
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.DropDownItemView, 0, 0
        ).apply {
            // The indices are positions within the R.styleable.DropDownItemView attribute array,
            // not attribute ids. The TypedArray is recycled right after reading, since it must not
            // be used once recycled.
            roundTopLeftCorner = getBoolean(2, false)
            roundTopRightCorner = getBoolean(3, false)
            roundBottomLeftCorner = getBoolean(0, false)
            roundBottomRightCorner = getBoolean(1, false)
        }.recycle()
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.menuItemTitle)!!.text = title
    }

    fun applyItemStyle(style: Style, position: Int) {
        // Colours cycle by position: with three colours, row 4 gets index 1. The colour is written
        // into the item_title content style of the passed Style, so the label styling below picks
        // it up.
        style.textColors?.takeIf { it.isNotEmpty() }?.apply {
            style.getContentStyle("item_title")?.textColor =
                    get(position % this.size)
        }
        style.textBoldsType?.takeIf { it.isNotEmpty() }?.apply {
            val typeFace = get(position % this.size)
            // Only entries equal to "bold" switch the typeface; any other entry, or null, leaves
            // the current typeface unchanged.
            if (typeFace != null && Const.BOLD.contentEquals(typeFace)) {
                findViewById<TextView>(R.id.menuItemTitle)!!
                        .setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        StyleHelper.applyLabelStyle(
                findViewById<TextView>(R.id.menuItemTitle), style.getContentStyle("item_title"))
        background = createItemBackground(style, position)
    }

    fun applyImageStyle(style: Style?) {
        StyleHelper.applyImageStyle(findViewById<ImageView>(R.id.menuItemIcon), style)
    }

    private fun createItemBackground(style: Style, position: Int): Drawable {
        Style(style)
        var localStyle = style
        // If a non-empty gradient list exists, a fresh Style holding only the selected gradient
        // replaces the whole style for the background. Other background fields of the item style
        // are then not used.
        localStyle.gradientStyleList?.takeIf { it.size > 0 }?.apply {
            localStyle = Style()
            localStyle.gradientStyle =
                    orderedContent[position % this.size]
        }
        val buttonBackground: Drawable = StyleHelper.createButtonBackgroundDrawable(
                context,
                localStyle,
                roundTopLeftCorner,
                roundTopRightCorner,
                roundBottomLeftCorner,
                roundBottomRightCorner
        )
        // With an item_divider style, the insets split a row that is menuItemHeight tall: at 48 px
        // with a 1 px divider, the background spans 1..48 and the divider spans 0..1 (bottom inset
        // 47). Without that style, the plain background is returned.
        return style.getContentStyle("item_divider")?.run {
            val resources: Resources = context.resources
            val menuItemHeight = resources.getDimensionPixelSize(R.dimen._3dots_menu_item_height)
            val menuItemDividerHeight = resources.getDimensionPixelSize(R.dimen._3dots_menu_item_divider_height)
            val layerDrawable = LayerDrawable(
                    arrayOf<Drawable>(
                            buttonBackground,
                            createDividerDrawable(context, this)
                    )
            )
            layerDrawable.apply {
                setLayerInset(0, 0, menuItemDividerHeight, 0, 0)
                setLayerInset(1, 0, 0, 0, menuItemHeight - menuItemDividerHeight)
            }
        } ?: buttonBackground
    }

    private fun createDividerDrawable(context: Context, dividerStyle: Style): Drawable =
            StyleHelper.createButtonBackgroundDrawable(context, dividerStyle, false, false, false, false)

    private object Const {
        val BOLD = "bold"
    }

}
