package com.bralevo.unified.newgamemenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * For lists of the same size only items whose id changed are refreshed,
 * otherwise the whole data set is refreshed.
 */
internal class GameMenuDialogKotlinMenuAdapterSpecialInlinedObservableClosure(initialValue: Any?,
                                           initial: Any?,
                                           private val adapter: GameMenuDialogKotlin.MenuAdapter) : ObservableProperty<Any?>(initial) {

    /**
     * Changes of list length, or to or from null or empty, redraw everything; otherwise only
     * positions whose id differs.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        val items = newValue as List<MenuItemWrapperStyle>?
        val oldItems = oldValue as List<MenuItemWrapperStyle>?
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
