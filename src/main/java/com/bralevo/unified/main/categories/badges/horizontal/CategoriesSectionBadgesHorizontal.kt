/*
 * Presents the categories as a single-row section whose row view is itself a horizontal
 * RecyclerView. The holder's init configures that nested list once, applying the section style and
 * parsing the section's button colors. Each section bind then builds a new CategoriesAdapter from
 * the category list and swaps it in.
 */
package com.bralevo.unified.main.categories.badges.horizontal

import android.content.Context
import android.graphics.Color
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
 * A null context throws NullPointerException at construction through the !!.
 */
@Suppress("DEPRECATION")
class CategoriesSectionBadgesHorizontal(
        context: Context?,
        private val categories: List<Category>,
        private val sectionStyle: Style,
        private val listener: OnCategoryClickListener
) : SingleRowSection<CategoriesSectionBadgesHorizontal.ViewHolder>(context!!) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_categories_section_layout_7, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(categories)
    }

    inner class ViewHolder(itemView: View) : NestedRecyclerViewHolder(itemView) {

        /**
         * The inflated layout's root must be a RecyclerView, otherwise this cast throws.
         */
        override val nestedRecyclerView: RecyclerView = itemView as RecyclerView

        private val buttonColors: List<Int>

        init {
            nestedRecyclerView.isNestedScrollingEnabled = false
            nestedRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            StyleHelper.applyViewStyle(nestedRecyclerView, sectionStyle)
            // Colors are parsed once per holder; a missing buttonColors throws
            // NullPointerException, and an unparseable entry makes Color.parseColor throw
            // IllegalArgumentException.
            this.buttonColors = sectionStyle.buttonColors!!.orderedContent
                    .map { Color.parseColor(it) }
        }

        /**
         * Binding by position does nothing; the section binds through bind(categories) instead.
         */
        override fun bind(position: Int) {
        }

        fun bind(categories: List<Category>) {
            val adapter = CategoriesAdapter(categories, sectionStyle, buttonColors, listener)
            // Passing false tells RecyclerView not to remove and recycle its current item views
            // when swapping adapters.
            nestedRecyclerView.swapAdapter(adapter, false)
        }

    }
}
