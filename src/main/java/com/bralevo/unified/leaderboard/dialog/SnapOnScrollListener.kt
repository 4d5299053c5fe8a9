/*
 * Reports which adapter position a SnapHelper rests on while a RecyclerView scrolls.
 * attachSnapHelperWithListener attaches the helper and registers the listener. On each scroll
 * callback the listener asks the helper for its snap view and notifies only when the position
 * differs from the last one reported.
 */
package com.bralevo.unified.leaderboard.dialog

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Watches the scrolling of a RecyclerView and tells the listener when the item the snap helper
 * snaps to changes.
 */
class SnapOnScrollListener(
        private val snapHelper: SnapHelper,
        private val behavior: Behavior,
        private val onSnapPositionChangeListener: OnSnapPositionChangeListener?
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL
    }

    /**
     * Last reported position; it starts at NO_POSITION so the first snap view found is reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        // Without a layout manager or a snap view, as with an empty list, the method returns and
        // the stored position is kept.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // Repeated positions from continued scrolling are swallowed; for example, scrolling while
        // item 3 stays snapped reports 3 once.
        if (position != snapPosition) {
            snapPosition = position
            onSnapPositionChangeListener?.onSnapPositionChange(position)
        }
    }
}

fun RecyclerView.attachSnapHelperWithListener(
        snapHelper: SnapHelper,
        behavior: SnapOnScrollListener.Behavior,
        onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    // The helper is attached before the listener is added, so findSnapView can work from the first
    // scroll event.
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
