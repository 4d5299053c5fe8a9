/*
 * Adds spacing between RecyclerView items through a private item decoration and, optionally, puts
 * the same space before the first item as list padding.
 */
package com.bralevo.unified.utils

import androidx.recyclerview.widget.RecyclerView

class ListDecorationUtils {

    companion object {
        fun addDividers(list: RecyclerView, spaceInPx: Int, orientation: Int = RecyclerView.VERTICAL, startOffset: Boolean = true) {
            if (spaceInPx == 0) {
                return
            }
            list.addItemDecoration(SpaceItemDecoration(spaceInPx, orientation))
            if (startOffset) {
                // setPadding replaces all four sides and zeroes the others; turning clipToPadding
                // off lets items scroll through that leading gap.
                list.clipToPadding = false
                when (orientation) {
                    RecyclerView.HORIZONTAL -> {
                        list.setPadding(spaceInPx, 0, 0, 0)
                    }
                    RecyclerView.VERTICAL -> {
                        list.setPadding(0, spaceInPx, 0, 0)
                    }
                }
            }
        }
    }

    private class SpaceItemDecoration(val spaceInPx: Int, val orientation: Int = RecyclerView.VERTICAL) : RecyclerView.ItemDecoration()
}
