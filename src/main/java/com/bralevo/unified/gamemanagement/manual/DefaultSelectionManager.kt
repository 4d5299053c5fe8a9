/*
 * Keeps the selection in an insertion-ordered list that uses equals for lookups, and the selection
 * property hands out that same backing list.
 */
package com.bralevo.unified.gamemanagement.manual

class DefaultSelectionManager<T> : SelectionManager<T>{
    private val selected = mutableListOf<T>()

    override fun select(item: T) {
        // There is no duplicate check, so selecting an item twice stores it twice, and one
        // deselect removes only one entry.
        selected.add(item)
    }

    override fun deselect(item: T) {
        selected.remove(item)
    }

    override fun isSelected(item: T): Boolean {
        return selected.contains(item)
    }

    override fun clearSelection() {
        selected.clear()
    }

    override val selection: List<T>
        get() = selected

    override fun hasSelection(): Boolean {
        return selected.isNotEmpty()
    }

    override fun updateWithAllItems(items: List<T>) {
        // iterate over a copy so that removing from the selection is safe
        selected.toList().forEach {
            if(!items.contains(it)) selected.remove(it)
        }
    }

    override fun allAreSelected(items: List<T>): Boolean {
        items.forEach {
            if(!selected.contains(it)){
                return false
            }
        }
        return true
    }

    override fun selectAll(items: List<T>?) {
        selected.clear()
        // Replaces the whole selection; a null argument throws at the !! operator.
        selected.addAll(items!!)
    }
}
