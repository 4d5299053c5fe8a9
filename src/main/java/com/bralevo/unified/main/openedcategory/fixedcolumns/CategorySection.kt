/*
 * Adapter section with exactly one item, a CategoryItemView for the given category styled with the
 * section's style; tapping it reports the category to the optional click listener.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.AbstractSection
import com.bralevo.unified.recycler.ViewHolderWithData

class CategorySection(
    context: Context,
    private val category: Category,
    private val style: Style,
    val categoryClickListener: OnCategoryClickListener?
) : AbstractSection<CategorySection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(CategoryItemView.newInstance(context, parent))
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(category, position)
    }

    /**
     * Fixed at one, so this section always shows a single category tile.
     */
    override val itemCount: Int = 1

    inner class ViewHolder(itemView: View) : ViewHolderWithData<Category>(itemView) {
        override fun bindItem(category: Category, position: Int) {
            (itemView as CategoryItemView).update(category, style)
            // Set again on every bind, so the view holds only the latest listener; with a null
            // listener a tap does nothing.
            itemView.setOnClickListener { categoryClickListener?.onCategoryClicked(category) }
        }
    }
}
