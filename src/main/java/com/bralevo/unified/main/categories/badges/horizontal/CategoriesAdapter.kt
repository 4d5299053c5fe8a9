/*
 * Supplies the item views of a horizontal category strip, one per category, and styles each from a
 * shared item Style. When a holder is created, the item can be widened so that a small number of
 * items fills the screen, based on the item count, the smallest width and the orientation. Binding
 * applies the label and view style, then picks an icon and a button color by position modulo each
 * list's size, and wires the click to the listener. For the background, a gradient style takes
 * precedence over the button color list. With colors and no gradient, older platforms get a color
 * style and newer ones get a pressed/normal tinted StateListDrawable.
 */
package com.bralevo.unified.main.categories.badges.horizontal

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

/**
 * The adapter keeps the list, style, colors and listener it is given, and the item count always
 * equals categories.size.
 */
@Suppress("DEPRECATION")
class CategoriesAdapter(
        private val categories: List<Category>,
        private val itemStyle: Style,
        private val buttonColors: List<Int>,
        private val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_category_item_layout_7, parent, false)
        val size = categories.size
        // The cast assumes the parent's context is an Activity, and any other context type throws
        // ClassCastException here.
        if (fitItemsToWidth(view.context as Activity, size)) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Each item gets an equal share of the screen after every item's horizontal margins
            // are removed; e.g. width 1080, margins 8+8, 2 items gives (1080 - 16*2)/2 = 524, and
            // integer division drops any remainder.
            layoutParams.width = (AndroidUtils.getScreenWidth() - (layoutParams.leftMargin + layoutParams.rightMargin) * size) / size
            view.layoutParams = layoutParams
        }
        return ViewHolder(view)
    }

    // Whether the item count is small enough to stretch items across the whole screen width
    private fun fitItemsToWidth(context: Activity, itemsCount: Int): Boolean {
        // Stretching happens only for 4 or 5 items at smallest width 720 or more, for 4
        // (landscape) or 3–4 (portrait) from 600 to 719, and for 3–4 (landscape) or 2 (portrait)
        // below 600; any other count keeps the layout's own width.
        return if (AndroidUtils.getSmallestWidth(context) >= 720) {
            itemsCount == 4 || itemsCount == 5
        } else if (AndroidUtils.getSmallestWidth(context) >= 600) {
            if (AndroidUtils.isLandscape(context)) {
                itemsCount == 4
            } else {
                itemsCount == 3 || itemsCount == 4
            }
        } else {
            if (AndroidUtils.isLandscape(context)) {
                itemsCount == 3 || itemsCount == 4
            } else {
                itemsCount == 2
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resources = holder.itemView.resources
        val category = categories[position]

        // The view style goes on first because the gradient and color branches below may replace
        // the background it sets.
        StyleHelper.applyViewStyle(holder.itemView, itemStyle)

        holder.title.text = category.name
        StyleHelper.applyLabelStyle(holder.title, itemStyle.getContentStyle("button:category"))

        // This runs only when categoryImages is non-null, which the !! in getCategoryIconPosition
        // relies on; with 3 images, position 4 uses index 1.
        itemStyle.categoryImages?.apply {
            GlideImageProvider.ImageLoaderBuilder.forView(holder.icon)
                    .path(StyleHelper.resolveImageUrl(holder.icon.context, orderedContent[getCategoryIconPosition(position)]))
                    .doNotTransform(true)
                    .build()
        }

        if (itemStyle.gradientStyle != null) {
            // The gradient drawable is built from a Style constructed from itemStyle, with its
            // gradientStyle then set explicitly.
            val style = Style(itemStyle)
            style.gradientStyle = itemStyle.gradientStyle
            holder.itemView.background = StyleHelper.createGradientDrawable(holder.itemView.context, style, false)
        } else if (buttonColors.isNotEmpty()) {
            // Colors repeat cyclically, so with 3 colors position 4 gets buttonColors[1].
            val buttonColor = buttonColors[position % buttonColors.size]
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val style = Style(itemStyle)
                // The ARGB int becomes a hex color string, e.g. 0xFF3366CC gives "#ff3366cc".
                style.backgroundColor = "#" + java.lang.Integer.toHexString(buttonColor)
                StyleHelper.setButtonBackgroundColor(holder.itemView, style, true)
            } else {
                // Two drawables are loaded so that normal and pressed can each carry their own
                // color filter.
                val normalDrawable = resources.getDrawable(R.drawable.categories_table_item_background_white)
                val pressedDrawable = resources.getDrawable(R.drawable.categories_table_item_background_white)
                val contentStyle = itemStyle.getContentStyle("button:category")
                // On this path the "button:category" content style must exist, because the !!
                // throws NullPointerException if it is absent.
                val borderColor = contentStyle!!.borderColor
                // With a border color, the tint uses OVERLAY and both states get a border; without
                // one, the drawables are tinted with MULTIPLY.
                if (borderColor != null) {
                    normalDrawable.setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY)
                    pressedDrawable.setColorFilter(StyleHelper.createDarkerColor(buttonColor), PorterDuff.Mode.OVERLAY)
                    StyleHelper.setViewBorderColor(normalDrawable, holder.itemView.context,
                            holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.phone_1dp_h), borderColor)
                    StyleHelper.setViewBorderColor(pressedDrawable, holder.itemView.context,
                            holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.phone_1dp_h), borderColor)
                } else {
                    normalDrawable.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY)
                    pressedDrawable.setColorFilter(StyleHelper.createDarkerColor(buttonColor), PorterDuff.Mode.MULTIPLY)
                }

                // A StateListDrawable matches states in the order they are added, so pressed is
                // checked before normal.
                val background = StateListDrawable()
                background.addState(StyleHelper.pressedState, pressedDrawable)
                background.addState(StyleHelper.normalState, normalDrawable)
                holder.itemView.background = background
            }
        }

        // The click reports the Category captured for this position at bind time.
        holder.itemView.setOnClickListener { listener.onCategoryClicked(category) }
    }

    private fun getCategoryIconPosition(position: Int): Int {
        val size = itemStyle.categoryImages!!.size
        return position % size
    }

    override fun getItemCount() = categories.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val title: TextView = itemView.findViewById<View>(R.id.categoryTitle) as TextView
        internal val icon: ImageView = itemView.findViewById<View>(R.id.categoryIcon) as ImageView
    }
}
