/*
 * Splits a map of content rules into ViewPager pages, each showing a fixed number of square,
 * selectable tiles. instantiateItem builds a horizontal row for one page and sizes each tile from
 * the dialog width. It also registers a ViewHolder per rule in viewHolders, which updateContent
 * later uses to restyle a tile. A tap goes to callback, and the Boolean it returns becomes that
 * tile's new selection. The map's iteration order decides which page and slot each rule gets.
 */
package com.bralevo.unified.main.gamelist.filters

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import java.math.BigDecimal
import java.math.RoundingMode

class TileAdapter(val content: MutableMap<ContentRule, Boolean>, val context: Context, val style: Style, val callback: (ContentRule) -> Boolean) : PagerAdapter() {
    /**
     * Keyed by rule, so when a page is built again its new holders replace the old ones and
     * updateContent reaches the tile that is currently shown.
     */
    private val viewHolders = LinkedHashMap<ContentRule, ViewHolder>();

    val TILES_PER_PAGE_COUNT = context.resources.getInteger(R.integer.filter_tile_items)

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Rounds up so a partial last page still counts: 7 rules at 3 per page give 7 / 3 = 2.33,
     * which becomes 3 pages.
     */
    override fun getCount(): Int = BigDecimal.valueOf(content.size.toDouble() / TILES_PER_PAGE_COUNT).setScale(0, RoundingMode.UP).toInt()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageLayout = LinearLayout(context).apply {
            layoutParams = ViewPager.LayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            orientation = LinearLayout.HORIZONTAL

            // The weight sum equals the tile count and each tile has weight 1, so a short last
            // page leaves empty slots instead of stretching its tiles.
            weightSum = TILES_PER_PAGE_COUNT.toFloat()

            // When everything fits on one page, its tiles are centered.
            if (count == 1) {
                gravity = Gravity.CENTER
            }
        }

        val containerWidth = getContainerWidth()
        val tileMargin = (
                context.resources.getDimensionPixelOffset(R.dimen.filter_section_tile_margin_left) +
                        context.resources.getDimensionPixelOffset(R.dimen.filter_section_tile_margin_right))
        val tilePadding = (
                context.resources.getDimensionPixelOffset(R.dimen.filter_tile_item_padding_left) +
                        context.resources.getDimensionPixelOffset(R.dimen.filter_tile_item_padding_right))
        getContentPerPage(position).forEach { (content, selected) ->
            val tileView = LayoutInflater.from(context).inflate(R.layout.view_filter_tile_item, pageLayout, false).apply {
                layoutParams.width = 0
                // Square side is the container width minus the outer margins, minus every tile's
                // padding, split evenly. With 1000 px width, 40 px margins, 20 px padding and 3
                // tiles: (960 - 60) / 3 = 300 px. Integer division drops any remainder.
                findViewById<FrameLayout>(R.id.image_background)!!.layoutParams.width = ((containerWidth - tileMargin) - tilePadding * TILES_PER_PAGE_COUNT) / TILES_PER_PAGE_COUNT
                findViewById<FrameLayout>(R.id.image_background)!!.layoutParams.height = ((containerWidth - tileMargin) - tilePadding * TILES_PER_PAGE_COUNT) / TILES_PER_PAGE_COUNT

                (layoutParams as LinearLayout.LayoutParams).weight = 1f
                findViewById<TextView>(R.id.text)!!.text = I18N.get(content.text)

                tag = content
            }

            tileView.let { tile ->
                ViewHolder(tile, content, style, callback).apply {
                    setSelection(selected)
                    viewHolders[content] = this
                }
                pageLayout.addView(tile)
            }
        }

        container.addView(pageLayout)
        return pageLayout
    }

    fun updateContent(key: ContentRule, value: Boolean) {
        viewHolders[key]?.setSelection(value)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun getContainerWidth(): Int {
        // Tablets use a fixed dialog width. Phones use the smaller screen side minus the dialog
        // margin on both sides, so the tile size is the same in portrait and landscape.
        if (AndroidUtils.isTablet(context)) {
            context.resources?.getDimension(R.dimen.sorting_dialog_width_tablet)?.toInt()?.let {
                return it
            }
        }

        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.run {
            Point().apply {
                getSize(this)
            }.let {
                ((it.x - context.resources.getDimensionPixelOffset(R.dimen.filter_dialog_margin) * 2) to
                        (it.y - context.resources.getDimensionPixelOffset(R.dimen.filter_dialog_margin) * 2)).let { pair ->
                    if (pair.first < pair.second) pair.first else pair.second
                }
            }
        }
    }

    private fun getContentPerPage(page: Int): MutableMap<ContentRule, Boolean> {
        return mutableMapOf<ContentRule, Boolean>().apply {
            // The end index is content.size on a last page that is short, and otherwise the next
            // page's start. With 7 rules at 3 per page, page 2 covers index 6 only.
            for (i in (TILES_PER_PAGE_COUNT * page) until (if (this@TileAdapter.content.size - (page * TILES_PER_PAGE_COUNT) < TILES_PER_PAGE_COUNT) content.size else (page + 1) * TILES_PER_PAGE_COUNT)) {
                content.entries.toList()[i].let {
                    put(it.key, it.value)
                }
            }
        }
    }

    /**
     * Binds one tile to its rule. A click passes the rule to callback and applies whatever
     * selection the callback returns.
     */
    private class ViewHolder(val view: View, val data: ContentRule, val style: Style, callback: (ContentRule) -> Boolean) {
        val TILE_IMAGE_BG_STYLE = "button:" + "tile_checkbox_button"
        val TILE_TEXT_STYLE = "label:" + "tile_checkbox_label"

        init {
            view.setOnClickListener {
                callback.invoke(data).let {
                    setSelection(it)
                }
            }
        }

        fun setSelection(selected: Boolean) {
            // Base styles are reapplied on every call, so a tile going from selected back to
            // unselected drops the selected look.
            StyleHelper.applyButtonStyle(view.findViewById(R.id.image_background), style.content[TILE_IMAGE_BG_STYLE])
            StyleHelper.applyLabelStyle(view.findViewById(R.id.text), style.content[TILE_TEXT_STYLE])

            view.findViewById<FrameLayout>(R.id.image_background)!!.isSelected = selected
            view.findViewById<TextView>(R.id.text)!!.setTextColor(StyleHelper.parseColor(if (selected) style.labelColorPressed else style.textColor))
            if (selected) {
                view.findViewById<TextView>(R.id.text)!!.setTextColor(StyleHelper.parseColor(style.content[TILE_TEXT_STYLE]?.labelColorPressed))
                // Apply the button style with the selected color, then restore the original background color
                val backgroundColor = style.content[TILE_IMAGE_BG_STYLE]?.backgroundColor
                // The style entry is shared by all tiles, so the restore two lines below must
                // follow this apply. Without it, later tiles would draw with the selected color.
                style.content[TILE_IMAGE_BG_STYLE]?.backgroundColor = style.content[TILE_IMAGE_BG_STYLE]?.buttonSelectedColor.toString()
                StyleHelper.applyButtonStyle(view.findViewById(R.id.image_background), style.content[TILE_IMAGE_BG_STYLE])
                style.content[TILE_IMAGE_BG_STYLE]?.backgroundColor = backgroundColor
            } else {
                view.findViewById<TextView>(R.id.text)!!.setTextColor(StyleHelper.parseColor(style.content[TILE_TEXT_STYLE]?.textColor))
            }

            // The image path switches between the rule's selected and normal image, following the
            // same flag.
            GlideImageProvider.ImageLoaderBuilder.forView(view.findViewById<ImageView>(R.id.image)!!).fitCenter().path(
                    StyleHelper.resolveImageUrl(view.context, if (selected) data.imageSelected
                    else data.image)
            ).build()
        }
    }
}
