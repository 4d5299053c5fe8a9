/*
 * Grid span lookup that gives items of a section whose singleLine() is true the full row of
 * spanCount spans, and every other item one span.
 */
package com.bralevo.unified.recycler

import androidx.recyclerview.widget.GridLayoutManager

class SectionableSpanSizeLookup(
    private val adapter: SectionableRecyclerAdapter,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val viewType: Section<*> = adapter.getViewType(position)
        return if (viewType.singleLine()) {
            layoutManager.spanCount
        } else 1
    }

}
