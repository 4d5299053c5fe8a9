/*
 * Makes a CategoriesTableView the single row of a section. createViewHolder inflates the view, the
 * holder's init gives it the click listener once, and bindViewHolder passes the whole category
 * list and menu style to the view.
 */
package com.bralevo.unified.main.categories.table

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection

class CategoriesTableSection(
    context: Context,
    private val categories: List<Category>,
    private val listener: OnCategoryClickListener,
    private val categoriesMenuStyle: Style?
) : SingleRowSection<CategoriesTableSection.CategoriesTableViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): CategoriesTableViewHolder {
        val topBarCategoriesView = CategoriesTableView.newInstance(parent.context, parent)
        return CategoriesTableViewHolder(topBarCategoriesView)
    }

    override fun bindViewHolder(viewHolder: CategoriesTableViewHolder, position: Int) {
        viewHolder.bind(categories)
    }

    inner class CategoriesTableViewHolder(private val view: CategoriesTableView) : BaseViewHolder(
        view) {
        init {
            // Attached once per holder at creation, not on each bind.
            view.setOnCategoryClickListener(listener)
        }

        override fun bind(position: Int) {
            // Position-based binding is refused, so callers must use the list overload, as
            // bindViewHolder does.
            throw NoSuchMethodError("Use public void bind(List<Category> categories) instead.")
        }

        fun bind(categories: List<Category>) {
            view.updateFrom(categories, categoriesMenuStyle)
        }
    }

}
