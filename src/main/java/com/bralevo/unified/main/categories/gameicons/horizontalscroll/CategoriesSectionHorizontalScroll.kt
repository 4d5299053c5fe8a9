/*
 * A single-row section whose only row is a horizontal RecyclerView of category tiles.
 * createViewHolder inflates the row layout, and the holder's init sets up a horizontal
 * LinearLayoutManager and, if the style asks for it, a fixed height. bindViewHolder builds a new
 * CategoriesAdapter from the section's records, column count, tile style and login flag. The click
 * listener should be set before binding, because each adapter captures the listener value current
 * at bind time.
 */
package com.bralevo.unified.main.categories.gameicons.horizontalscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.main.categories.gameicons.CategoryRecord
import com.bralevo.unified.recycler.NestedRecyclerViewHolder
import com.bralevo.unified.recycler.SingleRowSection

/**
 * Section for scrolling a list of categories to the right/left.
 */
class CategoriesSectionHorizontalScroll(
    context: Context?,
    private val categories: List<CategoryRecord>,
    private val columns: Int,
    private val sectionStyle: Style,
    private val isLoggedIn: Boolean
) : SingleRowSection<CategoriesSectionHorizontalScroll.ViewHolder>(
    context!!
) {
    private var categoryClickListener: OnCategoryClickListener? = null

    /**
     * Looked up once from the section style and shared by every tile; it may be null, but
     * CategoriesAdapter requires it non-null when binding.
     */
    private val itemStyle: Style? = sectionStyle.getContentStyle("tile_category:category_tile")

    fun setCategoryClickListener(categoryClickListener: OnCategoryClickListener?) {
        this.categoryClickListener = categoryClickListener
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val layoutId = R.layout.view_categories_section_horizontal_scroll_game_icons
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(categories)
    }

    inner class ViewHolder(
        itemView: View
    ) : NestedRecyclerViewHolder(itemView) {

        override val nestedRecyclerView: RecyclerView = itemView as RecyclerView

        init {
            // Scrolling is left to the outer list, so this horizontal row does not take part in
            // nested scrolling.
            nestedRecyclerView.isNestedScrollingEnabled = false
            nestedRecyclerView.layoutManager = LinearLayoutManager(
                itemView.getContext(),
                RecyclerView.HORIZONTAL,
                false
            )

            // The flag is nullable and asserted, so the section style must define it; when true,
            // the layout height is replaced by a fixed dimension.
            if (sectionStyle.isHeightWithoutTitle!!) {
                nestedRecyclerView.layoutParams.height = nestedRecyclerView.resources.getDimensionPixelSize(R.dimen.opened_category_horizontal_scroll_without_title_height)
            }
        }


        /**
         * The section has a single row, so position carries nothing; the list overload below does
         * the binding.
         */
        override fun bind(position: Int) {
            // no implementation
        }

        fun bind(categories: List<CategoryRecord>) {
            val adapter = CategoriesAdapter(categories, columns, itemStyle, categoryClickListener, isLoggedIn)
            // A fresh adapter on every bind picks up the current records and listener, and passing
            // false lets the RecyclerView keep its existing item views instead of recycling them
            // all.
            nestedRecyclerView.swapAdapter(adapter, false)
        }
    }
}
