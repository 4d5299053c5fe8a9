/*
 * Builds the horizontal row of category buttons. Each item is inflated from a layout chosen by
 * styleId and sized from the parent's measured width and the category count. It is then bound with
 * its name, the optional style, a cycling background image, a gradient or plain colour, and a
 * click callback to the listener. When the style asks for adjusted titles, the longest name is
 * found at construction. The first bind then shrinks one text size to fit it, and every later bind
 * reuses that size. The width must be set in onCreateViewHolder, because bind reads it back for
 * that calculation.
 */
package com.bralevo.unified.main.categories.badges.vertical

import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.utils.StyleHelper

import kotlin.math.max

internal class CategoriesAdapter(
    private val categories: List<Category>,
    private val itemStyle: Style?,
    private val styleId: String,
    private val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    /**
     * 0f means the shared size has not been computed yet; the first bind sets it and later binds
     * reuse it.
     */
    private var adjustedTextSize = 0f

    private var longestTitle: String? = ""
    private val adjustTextSize = itemStyle?.adjustCategoryTitleSize ?: false

    init {
        if (adjustTextSize) {
            // Only name length counts, and on equal lengths the earlier category is kept; a null
            // name throws here.
            categories.forEach {
                if (longestTitle!!.length < it.name!!.length) {
                    longestTitle = it.name
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(getItemLayout(), parent, false)
        // This overrides the width from the layout, so the parent must already be measured, or
        // measuredWidth is 0 and items collapse to their minimum.
        item.layoutParams.width = calculateItemWidth(item, parent)
        return ViewHolder(item)
    }

    // Scales the text size so that the text fits into the width, never enlarging it
    private fun calculateTextSize(textPaint: TextPaint, width: Float, text: String?): Float {
        // The result is width/measured × size, capped at the current size: width 200, text 250 at
        // size 40 gives 32, while text 100 would give 80 and stays 40.
        return ((width/textPaint.measureText(text)) * textPaint.textSize)
            .let {
                if (it < textPaint.textSize) it else textPaint.textSize
            }
    }

    private fun getItemLayout(): Int =
        when (styleId) {
            "grid_game:categories_menu_layout_6" -> R.layout.view_category_item_layout_6
            "grid_game:categories_menu_badges_vertical_small" -> R.layout.view_category_item_badge_vertical_small
            "grid_game:categories_menu_badges_vertical_big" -> R.layout.view_category_item_badge_vertical_big
            else -> R.layout.view_category_item_layout_6
        }

    private fun calculateItemWidth(item: View, parent: ViewGroup): Int {
        return when (styleId) {
            "grid_game:categories_menu_layout_6" -> calculateItemWidthStandard(item, parent)
            "grid_game:categories_menu_badges_vertical_small" -> calculateItemWidthSmall(item, parent)
            else -> calculateItemWidthStandard(item, parent)
        }
    }

    /**
     * With a 1080 parent, 4 categories, layout width 200 and margins 10+10, the minimum is 220 and
     * the preferred width 270, so the item gets 270−20 = 250; with many categories the 220 minimum
     * wins and the row scrolls.
     */
    private fun calculateItemWidthStandard(item: View, parent: ViewGroup): Int {
        val layoutParams = item.layoutParams as ViewGroup.MarginLayoutParams
        val minItemWidth = layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin
        val prefItemWidth = parent.measuredWidth / categories.size
        var result = max(prefItemWidth, minItemWidth)
        result -= layoutParams.leftMargin + layoutParams.rightMargin
        return result
    }

    /**
     * The minimum here is a share of the parent set by a resource count, and margins are not
     * subtracted: 1080 with a count of 5 gives 216, so 3 categories get 360.
     */
    private fun calculateItemWidthSmall(item: View, parent: ViewGroup): Int {
        val minItemWidth = parent.measuredWidth / item.resources.getInteger(R.integer.categories_menu_badges_vertical_small_number_of_items)
        val prefItemWidth = parent.measuredWidth / categories.size
        return max(prefItemWidth, minItemWidth)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val category = categories[position]
        viewHolder.title.text = category.name
        itemStyle?.let {
            val buttonStyle = itemStyle.getContentStyle("button:category")
            StyleHelper.applyButtonStyle(viewHolder.title, buttonStyle)
            itemStyle.categoryImages?.let {
                StyleHelper.setBgImage(
                    viewHolder.icon,
                    itemStyle.categoryImages!!.orderedContent[getCategoryIconPosition(position)]
                )
            }
            // The elvis falls back to the button colour only when gradientStyle is null, because
            // the lambda yields a non-null Unit.
            itemStyle.gradientStyle?.let {
                val buttonDrawableStyle = Style(itemStyle)
                buttonDrawableStyle.gradientStyle = it
                viewHolder.itemView.background = StyleHelper.createGradientDrawable(
                    viewHolder.itemView.context,
                    buttonDrawableStyle,
                    true
                )}?: StyleHelper.setButtonBackgroundColor(
                viewHolder.itemView,
                buttonStyle!!,
                false
            )
        }

        viewHolder.itemView.setOnClickListener { listener.onCategoryClicked(category) }

        if (adjustTextSize) {
            // The first bound holder decides the size for all items; the category title padding is
            // removed from its width before fitting the longest title.
            if (adjustedTextSize == 0f) {
                adjustedTextSize = calculateTextSize(
                    viewHolder.title.paint,
                    viewHolder.itemView.layoutParams.width.toFloat() - viewHolder.itemView.context.resources.getDimensionPixelSize(
                        R.dimen.category_title_horizontal_padding
                    ),
                    longestTitle
                )
            }
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedTextSize)
        }
    }

    /**
     * The index wraps around: with 3 images, position 4 uses image 1.
     */
    private fun getCategoryIconPosition(position: Int): Int {
        val bgImagesCount = itemStyle?.categoryImages?.size ?: 1
        return position.rem(bgImagesCount)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    internal inner class ViewHolder : RecyclerView.ViewHolder {
        internal val title: TextView
        internal val icon: ImageView

        constructor(itemView: View) : super(itemView) {
            this.title = itemView.findViewById<View>(R.id.categoryTitle) as TextView
            this.icon = itemView.findViewById<View>(R.id.categoryIcon) as ImageView
        }

        /**
         * The textSize setter reads the value as scaled pixels, unlike the pixel unit used in
         * bind.
         */
        constructor(itemView: View, titleTextSize: Float) : this(itemView) {
            title.textSize = titleTextSize
        }
    }
}
