/*
 * Callers get the whole item list from getAdapterData and test each position with isStickyItem.
 */
package com.bralevo.unified.recycler.stickyheaders.exposed

/**
 * Tells the sticky layout manager which adapter positions stick to the top of the list.
 */
interface StickyHeaderHandler {

    fun getAdapterData(): List<*>

    fun isStickyItem(position: Int): Boolean
}
