/*
 * Mirrors section rows as sticky headers in a container laid over a RecyclerView. addSection
 * builds and binds a separate holder for a section and parks it invisible in the container. On
 * each onDrawOver, a sticky holder is shown once its section's adapter position is above the first
 * visible row and hidden again when it comes back into view. While the section row is laid out,
 * its saved state is copied between that row and the sticky holder. clearSections drops every
 * sticky holder, after which onDrawOver does nothing until a section is added again.
 */
package com.bralevo.unified.recycler.decoration

import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.Section
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import rx.functions.Action0

/**
 * Add sticky header functionality to recycler view sections
 */
class StickySectionDecoration(
    private val adapter: SectionableRecyclerAdapter,
    private val layoutManager: GridLayoutManager,
    private val stickyContainer: LinearLayout
) : RecyclerView.ItemDecoration() {

    /**
     * Every sticky holder, keyed by the value from getSectionPosition, which onDrawOver compares
     * with adapter positions.
     */
    private val viewHolderMap = ArrayMap<Int, BaseViewHolder>()
    /**
     * The subset of holders currently shown as sticky headers.
     */
    private val visibleHolderMap = ArrayMap<Int, BaseViewHolder>()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (viewHolderMap.size == 0) {
            return
        }
        // Holds the first completely visible position, or a negative value when no row is fully
        // visible.
        val lastCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        var firstVisibleItem = lastCompletelyVisibleItemPosition
        // If no row fits fully, for example one tall row, and there are several sections, the row
        // after the first partly visible one is used: first visible 3 gives 4. With one section it
        // stays negative, so every sticky holder is hidden.
        if (lastCompletelyVisibleItemPosition < 0 && adapter.getSectionCount() > 1) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition() + 1
        }

        for (i in 0 until viewHolderMap.size) {
            val index = viewHolderMap.keyAt(i)
            val sectionViewHolder = viewHolderMap.valueAt(i)
            val visibility: Int
            // A section scrolled above the list's top shows: index 2 with first row 5 is visible,
            // index 5 or 7 is not.
            visibility = if (index < firstVisibleItem) View.VISIBLE else View.INVISIBLE
            // Only changes are handled, so states are not copied on every frame.
            if (visibility == sectionViewHolder.itemView.visibility) {
                continue
            }
            // Null when the section row is not currently laid out in the list.
            val sectionView = findSectionViewHolder(parent, index)
            when (visibility) {
                View.VISIBLE -> {
                    if (sectionView != null) {
                        // The sticky holder stays hidden until the next global layout, so it
                        // appears only after the copied state has been applied.
                        sectionViewHolder.itemView.visibility = View.INVISIBLE
                        sectionViewHolder.onRestoreInstanceState(sectionView.onSaveInstanceState()!!)
                        AndroidUtils.runOnGlobalLayout(sectionViewHolder.itemView, Action0 {
                            sectionViewHolder.itemView.visibility = View.VISIBLE
                        })
                    } else {
                        // With the row off screen, the adapter's saved state is used instead, if
                        // it has one.
                        val saveState = adapter.getSectionState(index)
                        if (saveState != null) {
                            sectionViewHolder.onRestoreInstanceState(saveState)
                        }
                        sectionViewHolder.itemView.visibility = View.VISIBLE
                    }
                    visibleHolderMap.put(index, sectionViewHolder)
                }
                View.INVISIBLE -> {
                    if (sectionView != null) {
                        // The reverse hand-off: the row takes the sticky holder's state and is
                        // shown, with the sticky copy hidden, only after layout.
                        sectionView.itemView.visibility = View.INVISIBLE
                        sectionView.onRestoreInstanceState(sectionViewHolder.onSaveInstanceState()!!)
                        AndroidUtils.runOnGlobalLayout(sectionView.itemView, Action0 {
                            sectionView.itemView.visibility = View.VISIBLE
                            sectionViewHolder.itemView.visibility = View.INVISIBLE
                        })
                    } else {
                        sectionViewHolder.itemView.visibility = View.INVISIBLE
                    }
                    visibleHolderMap.remove(index)
                }
            }
        }
    }

    /**
     * Add section to sticky header

     * @param section section to add
     */
    fun <VH : BaseViewHolder> addSection(section: Section<VH>) {
        // A negative result means the adapter does not know the section, and nothing is added.
        val index = adapter.getSectionPosition(section)
        if (index >= 0) {
            // Created against the sticky container and always bound at position 0, since the
            // holder shows the section's single header row.
            val viewHolder = section.createViewHolder(stickyContainer)
            section.bindViewHolder(viewHolder, 0)
            viewHolderMap.put(index, viewHolder)
            // It starts hidden; onDrawOver decides when to show it.
            viewHolder.itemView.visibility = View.INVISIBLE
            stickyContainer.addView(viewHolder.itemView)
            stickyContainer.visibility = LinearLayout.VISIBLE
        }
    }

    /**
     * Clear sticky sections
     */
    fun clearSections() {
        // Emptying both maps makes onDrawOver return at once.
        stickyContainer.removeAllViews()
        stickyContainer.visibility = LinearLayout.INVISIBLE
        visibleHolderMap.clear()
        viewHolderMap.clear()
    }

    fun saveState() {
        for (i in 0 until visibleHolderMap.size) {
            val index = visibleHolderMap.keyAt(i)
            val sectionViewHolder = visibleHolderMap.valueAt(i)
        }
    }

    /**
     * Scans only children the layout manager currently holds.
     */
    private fun findSectionViewHolder(parent: RecyclerView, sectionIndex: Int): BaseViewHolder? {
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val view = layoutManager.getChildAt(i)
            if (parent.getChildAdapterPosition(view!!) == sectionIndex) {
                val viewHolder = parent.getChildViewHolder(view)
                if (viewHolder is BaseViewHolder) {
                    return viewHolder
                }
                // The first child at that position ends the search, so a holder that is not a
                // BaseViewHolder yields null.
                break
            }
        }
        return null
    }

}
