/*
 * Provides a single-row section holding a titled, horizontally scrolling list of categories.
 * createViewHolder inflates the section layout. The holder's init then sets up the nested list,
 * the localized title, the section background and the title style, once per holder. Each
 * bindViewHolder hands the whole category list to the holder, which installs a fresh
 * CategoriesAdapter sharing this section's listener and style.
 */
package com.bralevo.unified.main.categories.type5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.NestedRecyclerViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

class CategoriesSectionType5(
    context: Context,
    private val categories: List<Category>,
    private val listener: OnCategoryClickListener,
    private val style: Style?
) : SingleRowSection<CategoriesSectionType5.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_categories_section_type5, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Position is ignored because the section is one row containing every category.
        viewHolder.bind(categories)
    }


    inner class ViewHolder(itemView: View) : NestedRecyclerViewHolder(itemView) {
        override val nestedRecyclerView: RecyclerView = itemView.findViewById<View>(R.id.list) as RecyclerView
        val title: TextView = itemView.findViewById<View>(R.id.section_name) as TextView

        init {
            // The nested horizontal list does not dispatch nested scroll events to its parent.
            nestedRecyclerView.setNestedScrollingEnabled(false)
            nestedRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            title.text = I18N.get("LOBBY_MAIN_SCREEN_CATEGORIES")
            StyleHelper.setViewBackground(itemView, style?.backgroundColor)
            StyleHelper.applyLabelStyle(title, style?.getContentStyle("label:section_title"))
        }

        fun bind(categories: List<Category>) {
            // A new adapter is built on every bind. Passing false to swapAdapter keeps the
            // existing item views for reuse instead of removing and recycling them first.
            val adapter = CategoriesAdapter(categories, listener, style)
            nestedRecyclerView.swapAdapter(adapter, false)
        }

        /**
         * Left empty, since binding happens through bind(categories), called from bindViewHolder.
         */
        override fun bind(position: Int) {}
    }
}
