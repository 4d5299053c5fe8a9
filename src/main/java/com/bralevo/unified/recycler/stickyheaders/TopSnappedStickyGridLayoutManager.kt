/*
 * The copy is a separate view holder, created and bound by the list's own adapter and added to the
 * RecyclerView's parent rather than to the list. It is then placed over the list by translation.
 * updateHeader runs after every real layout pass and every scroll that moved: it finds the sticky
 * position at or before the first visible item, swaps the copy when that position changes and
 * works out the push-up offset. Attaching to a window records the list; detaching removes the copy
 * and forgets the list.
 */
package com.bralevo.unified.recycler.stickyheaders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler

/**
 * Grid layout manager that keeps a copy of the last sticky item above the first visible row snapped to the top
 * of the list; the next sticky item pushes it up as it arrives.
 */
class TopSnappedStickyGridLayoutManager(
    context: Context?,
    spanCount: Int,
    private val headerHandler: StickyHeaderHandler
) : GridLayoutManager(context, spanCount) {

    /**
     * Set only while attached to a window; updateHeader does nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The floating copy, or null when none is shown; headerPosition holds the adapter position it
     * was bound for.
     */
    private var headerHolder: RecyclerView.ViewHolder? = null
    private var headerPosition = RecyclerView.NO_POSITION
    private var elevateHeaders = false

    fun elevateHeaders(elevate: Boolean) {
        elevateHeaders = elevate
        headerHolder?.itemView?.let { applyElevation(it) }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        detachHeader()
        recyclerView = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if (!state.isPreLayout) {
            // Data may have changed: the copy is rebound.
            detachHeader()
            updateHeader()
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (scrolled != 0) {
            updateHeader()
        }
        return scrolled
    }

    private fun updateHeader() {
        val list = recyclerView ?: return
        val firstVisible = findFirstVisibleItemPosition()
        // Walks back from the first visible item to the nearest sticky one, e.g. first visible 7
        // with sticky items at 0 and 5 gives 5.
        val position = if (firstVisible == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION else stickyPositionAtOrBefore(firstVisible)
        val itemView = if (position == RecyclerView.NO_POSITION) null else findViewByPosition(position)
        // The item itself is shown while it has not yet reached the top.
        if (position == RecyclerView.NO_POSITION || (itemView != null && itemView.top >= list.paddingTop)) {
            detachHeader()
            return
        }
        // A copy is rebuilt only when the sticky position changes, so scrolling within one section
        // reuses it.
        if (position != headerPosition) {
            detachHeader()
            attachHeader(list, position)
        }
        val header = headerHolder?.itemView ?: return
        var offset = 0
        // The next sticky item on screen pushes the header up.
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childPosition = getPosition(child)
            if (childPosition > position && headerHandler.isStickyItem(childPosition)) {
                // E.g. a header 100 px high, padding 0 and the next sticky item's top at 60 give
                // an overlap of 40, so the copy moves up 40 px; a top of 100 or more gives no
                // push.
                val overlap = header.height + list.paddingTop - child.top
                if (overlap > 0) {
                    offset = -overlap
                }
                break
            }
        }
        header.translationX = list.left.toFloat() + list.paddingLeft
        header.translationY = list.top.toFloat() + list.paddingTop + offset
    }

    private fun stickyPositionAtOrBefore(position: Int): Int {
        for (i in position downTo 0) {
            if (headerHandler.isStickyItem(i)) {
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    @Suppress("UNCHECKED_CAST")
    private fun attachHeader(list: RecyclerView, position: Int) {
        // Without an adapter or a ViewGroup parent no copy is made, so headerHolder stays null and
        // updateHeader returns before positioning.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return
        val parent = list.parent as? ViewGroup ?: return
        // A new holder from the adapter itself, so the copy looks like the item; it is never
        // handed back to the recycler.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val view = holder.itemView
        parent.addView(view, ViewGroup.LayoutParams(list.width - list.paddingLeft - list.paddingRight, ViewGroup.LayoutParams.WRAP_CONTENT))
        applyElevation(view)
        headerHolder = holder
        headerPosition = position
    }

    private fun applyElevation(view: View) {
        // E.g. 5 dp at density 3.0 gives an elevation of 15 px.
        view.elevation = if (elevateHeaders) view.resources.displayMetrics.density * DEFAULT_ELEVATION_DP else 0f
    }

    private fun detachHeader() {
        // Removes the copy from whatever parent holds it, then clears both fields so the next
        // updateHeader builds a new one.
        headerHolder?.itemView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        headerHolder = null
        headerPosition = RecyclerView.NO_POSITION
    }

    companion object {
        private const val DEFAULT_ELEVATION_DP = 5f
    }
}
