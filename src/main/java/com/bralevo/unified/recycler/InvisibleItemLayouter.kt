/*
 * Hides item views while it is enabled: each view laid out during that time is set to INVISIBLE
 * and remembered, and no layout manager is needed.
 */
package com.bralevo.unified.recycler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList

class InvisibleItemLayouter : ItemLayouter<RecyclerView.LayoutManager>(null) {
    private var enabled: Boolean = false
    private val invisibleViewList : MutableList<View> = LinkedList()

    override fun layoutItem(section: Section<*>, itemView: View, absolutePosition: Int, sectionPosition: Int) {
        if (enabled) {
            itemView.visibility = View.INVISIBLE
            invisibleViewList.add(itemView)
        }
    }
    /**
     * Disabling makes every remembered view VISIBLE again and empties the list. Enabling hides
     * only views laid out afterwards, not views already on screen.
     */
    fun setEnabled(enabled : Boolean) {
        this.enabled = enabled
        if (!enabled && invisibleViewList.isNotEmpty()) {
            val iterator = invisibleViewList.iterator()
            while (iterator.hasNext()){
                iterator.next().visibility = View.VISIBLE
                iterator.remove()
            }
        }
    }
}
