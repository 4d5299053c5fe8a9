/*
 * Delegate for the menu adapter's item list: every assignment through it runs afterChange.
 * afterChange compares the old and new lists and tells the adapter either to refresh everything or
 * to refresh only the changed positions.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * For lists of the same size only items whose id changed are refreshed,
 * otherwise the whole data set is refreshed.
 */
internal class MenuItemsObservableProperty(initialValue: Any?,
                                           initial: Any?,
                                           private val adapter: GameMenuDialogKotlin.MenuAdapter) : ObservableProperty<List<MenuItemWrapperStyle>?>(initial as List<MenuItemWrapperStyle>?) {

    /**
     * Changes of list length, or to or from null or empty, redraw everything; otherwise only
     * positions whose id differs.
     */
    override fun afterChange(property: KProperty<*>, oldValue: List<MenuItemWrapperStyle>?, newValue: List<MenuItemWrapperStyle>?) {
        val items = newValue
        val oldItems = oldValue
        // E.g. old ids a, b, c and new ids a, x, c notify only position 1; three old items and
        // four new ones refresh everything.
        if (oldItems.isNullOrEmpty() || items.isNullOrEmpty() || oldItems.size != items.size) {
            adapter.notifyDataSetChanged()
        } else {
            for (i in items.indices) {
                // Equal ids are skipped even if other fields changed.
                if (items[i].id != oldItems[i].id) {
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }
}
