/*
 * RecyclerView decoration giving every item the same offsets whatever its position, so two stacked
 * items sit bottom plus top pixels apart.
 */
package com.bralevo.unified.newgamemenu

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The same offsets around every item of a list, in pixels.
 */
class SpacesItemDecoration(private val left: Int, private val right: Int, private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
