/*
 * Supplies one section row holding a horizontal RecyclerView of categories. Its layout comes from
 * styleId, or from the type3 default when the style is null or the id is unknown. Binding hands
 * the whole category list to a new CategoriesAdapter. That adapter gets the same style, styleId
 * and listener, so the row and its items use matching layouts.
 */
package com.bralevo.unified.main.categories.badges.vertical

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.NestedRecyclerViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

/**
 * A null context throws at construction.
 */
internal class CategoriesSectionBadgesVertical(
    context: Context?,
    private val categories: List<Category>,
    private val style: Style?,
    private val styleId: String,
    private val listener: OnCategoryClickListener
) : SingleRowSection<CategoriesSectionBadgesVertical.ViewHolder>(context!!) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(getLayout(style), parent, false)
        return ViewHolder(view)
    }

    /**
     * A null style gives the default layout, whatever the styleId.
     */
    private fun getLayout(style: Style?): Int {
        var result = R.layout.view_categories_section_type3 // default layout
        style?.let {
            result = when (styleId) {
                "grid_game:categories_menu_layout_6"
                -> R.layout.view_categories_section_type3
                "grid_game:categories_menu_badges_vertical_small"
                -> R.layout.view_categories_section_badge_vertical_small
                "grid_game:categories_menu_badges_vertical_big"
                -> R.layout.view_categories_section_badge_vertical_big
                else
                -> R.layout.view_categories_section_type3
            }
        }
        return result
    }

    /**
     * The position is ignored, because the single row always shows every category.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(categories)
    }

    internal inner class ViewHolder(itemView: View) : NestedRecyclerViewHolder(itemView) {

        /**
         * The inflated layout's root must be a RecyclerView, or this cast throws.
         */
        override val nestedRecyclerView = itemView as RecyclerView


        init {
            nestedRecyclerView.isNestedScrollingEnabled = false
            nestedRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            StyleHelper.applyViewStyle(nestedRecyclerView, style)
        }

        /**
         * Left empty, because the section binds through bind(categories) instead.
         */
        override fun bind(position: Int) {

        }

        fun bind(categories: List<Category>) {
            // A new adapter on each bind recomputes the longest title and the shared text size.
            val adapter = CategoriesAdapter(categories, style, styleId, listener)
            // Passing false lets existing item views be kept for reuse, and the following range
            // change makes them rebind to the new data.
            nestedRecyclerView.swapAdapter(adapter, false)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}
