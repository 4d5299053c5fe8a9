/*
 * Shows one CategoryItemView per CategoryRecord in a horizontal RecyclerView, sized so that
 * `columns` cells fill the parent's width. onCreateViewHolder builds and sizes each view, and
 * onBindViewHolder pushes the record's category, games to show, style and login state into it.
 * Each holder's click listener sends the category at its current position to the optional
 * listener.
 */
package com.bralevo.unified.main.categories.gameicons.horizontalscroll

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.main.categories.gameicons.CategoryItemView
import com.bralevo.unified.main.categories.gameicons.CategoryRecord

/**
 * Adapter displaying a category item for each category record.
 */
internal class CategoriesAdapter(
    val categories: List<CategoryRecord>,
    private val columns: Int,
    private val style: Style?,
    val categoryClickListener: OnCategoryClickListener?,
    private val isLoggedIn: Boolean
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = CategoryItemView.newInstance(context, parent, style)
        // Integer share of the parent width, for example 1080 px over 4 columns gives 270 px, and
        // with 16 px margins on each side the view gets 238 px; if the parent has not been laid
        // out yet its width is 0.
        val cellWidth: Int = parent.width / columns
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = cellWidth - lp.rightMargin - lp.leftMargin
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record: CategoryRecord = categories[position]
        // The style must be non-null by bind time, because the assertion throws otherwise.
        holder.categoryItemView.update(record.category, record.gamesToShow, style!!, isLoggedIn)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /** View holder for category item.
     */
    internal inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val categoryItemView: CategoryItemView = itemView as CategoryItemView

        init {
            // The position is read when the click happens, so it matches the holder's current
            // place in the list rather than where it was created.
            itemView.setOnClickListener { _: View? ->
                categoryClickListener?.onCategoryClicked(
                    categories[adapterPosition].category
                )
            }
        }
    }
}
