/*
 * Shows a list of CategoryRecord entries as category tiles in a recycler section, each taking a
 * fixed span. The tile style is read once from the section style, then used both when views are
 * created and on every bind. A tap reports the tile's category to the optional listener.
 */
package com.bralevo.unified.main.categories.gameicons

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData

class CategoriesSectionWithGameIcons(
    context: Context,
    data: MutableList<CategoryRecord>,
    private val spanSize: Int,
    sectionStyle: Style,
    private val listener: OnCategoryClickListener?,
    private val loginState: Boolean
) : ArraySection<CategoryRecord, CategoriesSectionWithGameIcons.ViewHolder>(context, data) {

    private val itemStyle: Style?

    override fun spanSize(): Int {
        return spanSize
    }

    override fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        // Needs the section style to define "tile_category:category_tile"; if it does not, the !!
        // throws here.
        return ViewHolder(CategoryItemView.newInstance(context, viewGroup, itemStyle!!))
    }

    inner class ViewHolder(itemView: View) : ViewHolderWithData<CategoryRecord>(itemView) {
        private var boundPosition = 0

        init {
            // The position is read when the tap happens, not when the holder is built. Holders are
            // reused, so a tap reports the category at the position bound most recently.
            itemView.setOnClickListener { v: View? ->
                listener?.onCategoryClicked(this@CategoriesSectionWithGameIcons.getItem(boundPosition).category)
            }
        }

        override fun bindItem(item: CategoryRecord, position: Int) {
            boundPosition = position
            (itemView as CategoryItemView).update(
                item.category,
                item.gamesToShow,
                itemStyle!!, loginState
            )
        }
    }

    init {
        itemStyle = sectionStyle.getContentStyle("tile_category:category_tile")
    }
}
