/*
 * Tells a grid how many spans each adapter position fills. Single-line view types take the full
 * row; every other type uses its own span size. With a span count of 3, a single-line item fills 3
 * spans.
 */
package com.bralevo.unified.main

import androidx.recyclerview.widget.GridLayoutManager

import com.bralevo.unified.recycler.SectionableRecyclerAdapter

class MainScreenSpanSizeLookup(private val adapter: SectionableRecyclerAdapter,
                               private val layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val sectionType = adapter.getViewType(position)
        return if (sectionType.singleLine()) {
            layoutManager.spanCount
        } else {
            sectionType.spanSize()
        }
    }
}
