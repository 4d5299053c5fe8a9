/*
 * Defines selection tracking over items of type T, which the presenter and the section share for
 * chosen games.
 */
package com.bralevo.unified.gamemanagement.manual

interface SelectionManager<T> {
    fun select(item: T)
    fun deselect(item: T)
    fun isSelected(item: T): Boolean
    fun clearSelection()
    val selection: List<T>
    fun hasSelection(): Boolean
    fun updateWithAllItems(items: List<T>)
    fun allAreSelected(items: List<T>): Boolean
    fun selectAll(items: List<T>?)
}
