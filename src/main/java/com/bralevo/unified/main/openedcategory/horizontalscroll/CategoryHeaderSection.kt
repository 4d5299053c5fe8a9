/*
 * Shows one header row for a category, with the category name as its title and a "more" button
 * that passes the category to the optional click listener. The view holder inflates the header
 * layout and looks up both views. It applies the section style's "button:more" and
 * "label:category_title" content styles once, when the holder is created. Binding then only sets
 * the title and the button visibility. setMoreButtonVisibility only stores a value that takes
 * effect at the next bind, so a row that is already bound shows the change only after it is bound
 * again.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

class CategoryHeaderSection(
    context: Context,
    private val category: Category,
    private val sectionStyle: Style,
    private val listener: OnCategoryClickListener?
) : SingleRowSection<CategoryHeaderSection.ViewHolder>(context) {

    /**
     * Holds a View visibility constant such as View.GONE and starts as visible.
     */
    private var moreButtonVisibility = View.VISIBLE
    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.view_category_header_type1, parent, false)
        return ViewHolder(view)
    }

    public override fun bindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.moreButton.visibility = moreButtonVisibility
        viewHolder.title.text = category.name

    }

    fun setMoreButtonVisibility(moreButtonVisibility: Int) {
        this.moreButtonVisibility = moreButtonVisibility
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        internal var title: TextView
        internal var moreButton: Button

        /**
         * Left empty, because the section's bindViewHolder sets all the per-row data.
         */
        override fun bind(position: Int) {

        }

        init {
            title = itemView.findViewById(R.id.categoryTitle)!!
            moreButton = itemView.findViewById(R.id.more)!!
            moreButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener.onCategoryClicked(category)
                    }
                }

            })
            val moreButtonStyle =
                sectionStyle.getContentStyle("button:more")
            val headerTitleStyle =
                sectionStyle.getContentStyle("label:category_title")
            StyleHelper.applyButtonStyle(moreButton, moreButtonStyle)
            StyleHelper.applyLabelStyle(title, headerTitleStyle)
        }
    }
}
