/*
 * Base for a single menu entry that owns its Android view: the constructor inflates the view
 * through createView, labels it with the item's name for accessibility, then calls onViewCreated.
 * Subclasses report user actions through notifyClick and notifySwitch, which forward to the one
 * listener set, if any.
 */
package com.bralevo.unified.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.menu.MenuItemValueProvider

abstract class MenuItemView(context: Context,
                            parent: ViewGroup,
                            val menuItemStyle: MenuItemWrapperStyle,
                            protected val menuStyle: MenuStyle,
                            protected var valueProvider: MenuItemValueProvider? = null
) {
    val itemView: View

    private var menuItemListener: MenuItemListener? = null

    /**
     * createView and onViewCreated run inside this superclass constructor, before a subclass's own
     * property initializers, so their overrides must not rely on those properties.
     */
    init {
        val inflater = LayoutInflater.from(context)
        itemView = createView(inflater, parent)
        itemView.contentDescription = menuItemStyle.name
        onViewCreated(itemView)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setMenuItemListener(menuItemListener: MenuItemListener) {
        this.menuItemListener = menuItemListener
    }

    /**
     * With no listener set, the event is silently dropped.
     */
    protected fun notifyClick() {
        menuItemListener?.onClick(menuItemStyle)
    }

    protected fun notifySwitch(isSwitchOn: Boolean) {
        menuItemListener?.onSwitch(menuItemStyle, isSwitchOn)
    }

    protected abstract fun createView(inflater: LayoutInflater, parent: ViewGroup): View

    protected abstract fun onViewCreated(view: View)

    abstract fun setSelected(selected: Boolean)

    /**
     * No-op by default; subclasses override it to react when the item is shown or hidden.
     */
    open fun onVisibilityChanged(isVisible: Boolean) {}
}
