/*
 * The adapter calls this after each bind with the item view, its absolute position and its
 * position inside the section. layoutManager may be null.
 */
package com.bralevo.unified.recycler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ItemLayouter<Layout : RecyclerView.LayoutManager>(protected val layoutManager: Layout?) {
    abstract fun layoutItem(section: Section<*>, itemView: View, absolutePosition: Int,
                                   sectionPosition: Int)
}
