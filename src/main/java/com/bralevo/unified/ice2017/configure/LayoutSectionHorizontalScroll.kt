/*
 * A single-row section that holds a horizontal nested RecyclerView of layouts. It puts
 * currentLayout at position 0, in front of the given list. On each bind it builds a fresh
 * LayoutAdapter over that combined list, marks position 0 as current, and swaps the adapter into
 * the nested recycler. The nested list does not use nested scrolling and prefetches no items at
 * first.
 */
package com.bralevo.unified.ice2017.configure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.unified.R
import com.bralevo.unified.recycler.NestedRecyclerViewHolder
import com.bralevo.unified.recycler.SingleRowSection

class LayoutSectionHorizontalScroll(
    context: Context?,
    currentLayout: LayoutInfo?,
    layouts: List<LayoutInfo>,
    private val style: Style,
    private val layoutItemWide: Boolean,
    private val listener: LayoutView.OnApplyListener
) : SingleRowSection<LayoutSectionHorizontalScroll.ViewHolder>(context!!) {

    /**
     * The current layout is inserted at CURRENT_LAYOUT_POSITION, which shifts the others right.
     * For example, [A, B] with current C becomes [C, A, B].
     */
    private val layouts: List<LayoutInfo> = ArrayList<LayoutInfo?>(layouts).apply { add(CURRENT_LAYOUT_POSITION, currentLayout) } as List<LayoutInfo>

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_layouts_section_horizontal, parent, false)
        return ViewHolder(view)
    }

    companion object {
        /**
         * The same index is used to insert the current layout and to tell the adapter which item
         * to mark as current, so the two always agree.
         */
        const val CURRENT_LAYOUT_POSITION = 0
    }

    inner class ViewHolder(itemView: View) : NestedRecyclerViewHolder(itemView) {

        override val nestedRecyclerView: RecyclerView = itemView.findViewById<View>(R.id.recycler) as RecyclerView

        init {
            // With nested scrolling turned off, horizontal drags in this row are not sent to
            // ancestor views as nested scrolls.
            nestedRecyclerView.isNestedScrollingEnabled = false
            val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A value of 0 means the layout manager prefetches no items ahead when this row first
            // comes into view.
            layoutManager.initialPrefetchItemCount = 0
            nestedRecyclerView.layoutManager = layoutManager
        }

        override fun bind(position: Int) {
            val layoutAdapter = LayoutAdapter(layouts, style, layoutItemWide, CURRENT_LAYOUT_POSITION, listener)
            // Passing false tells swapAdapter not to remove and recycle the existing item views
            // before the new adapter takes over.
            nestedRecyclerView.swapAdapter(layoutAdapter, false)
        }
    }
}
