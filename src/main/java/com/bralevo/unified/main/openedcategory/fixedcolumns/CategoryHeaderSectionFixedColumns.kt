/*
 * Supplies a single header row for an opened category: it inflates the header layout, sets the
 * More button's visibility from stored state, and binds the category into a
 * CategoryHeaderViewHolder that reports More clicks to the listener.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.SingleRowSection

class CategoryHeaderSectionFixedColumns(context: Context, private val category: Category, private val listener: OnCategoryClickListener, private val style: Style) : SingleRowSection<CategoryHeaderViewHolder>(context) {

    /**
     * Read only in createViewHolder, so a change made after the holder exists does not reach the
     * button.
     */
    private var moreButtonVisibility = View.VISIBLE

    fun setMoreButtonVisibility(visibility: Int) {
        moreButtonVisibility = visibility
    }

    override fun createViewHolder(parent: ViewGroup): CategoryHeaderViewHolder {
        val view = inflater.inflate(R.layout.view_category_header_layout4, parent, false)
        val moreButton = view.findViewById<View>(R.id.more)!!
        moreButton.visibility = moreButtonVisibility
        style.getContentStyle("button:more")
        return CategoryHeaderViewHolder(view, listener)
    }

    override fun bindViewHolder(viewHolder: CategoryHeaderViewHolder, position: Int) {
        style?.let {
            // Throws if the style leaves isHeightWithoutTitle null; when it is true the header's
            // top margin is zeroed.
            val heightWithoutTitle = it.isHeightWithoutTitle!!
            if (heightWithoutTitle) {
                (viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }
        viewHolder.bind(category, position)
    }
}
