/*
 * Drives a start-side DrawerLayout menu: the init block builds one view per non-iOS style entry,
 * and later calls only change visibility and selection. Visibility is decided by two sources
 * combined: the filtered list emitted while subscribed between onResume and onPause, and actions
 * that callers hide through hideItemByAction. Item clicks pass through an inner listener that
 * clears selection, then reach the MenuItemListener, which setItemActionListener can adapt to a
 * MenuItemActionListener. visibleItems, hiddenItems and lastSelectedAction are shared state that
 * saveState writes to a Bundle and restoreState reads back. restoreState relies on the views built
 * in init.
 */
package com.bralevo.unified.menu

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.model.menu.MenuItemOs
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.Menu
import com.bralevo.unified.commons.menu.MenuItemActionListener
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LobbyMenu(private val drawerLayout: DrawerLayout,
                containerId: Int, itemContainerId: Int,
                private val analytics: Analytics,
                private val menuStyle: MenuStyle,
                contentFilter: ContentFilter,
                private val menuItemBuilder: MenuItemBuilder,
                private val hasTopSpaceView: Boolean,
                menuFilters: MenuFilters) : Menu {
    /**
     * Read once in init for both the filter observable and the built views; assigning it later
     * neither rebuilds views nor changes what is filtered.
     */
    var allMenuItems: Collection<MenuItemWrapperStyle> = menuStyle.menuContent.orderedContent
    /**
     * Ids of items the filters last allowed; refilled by updateItemsVisibility and restoreState,
     * and checked by showItemByAction.
     */
    private val visibleItems = HashSet<String>()
    private val menuItemViewList = ArrayList<MenuItemView>()
    /**
     * Keyed by style id for lookup in restoreState; with duplicate ids, the later view wins here
     * while both remain in the list.
     */
    private val menuItemViewMap = HashMap<String, MenuItemView>()
    /**
     * Actions hidden by callers; they override the filter result until showItemByAction removes
     * them.
     */
    private val hiddenItems = ArrayList<Action>()
    private val menuContainer: View
    private val itemsContainer: ViewGroup
    private var lastSelectedAction: Action? = null
    private var visibleItemsObservable: Observable<List<MenuItemWrapperStyle>>? = null
    private var listener: MenuItemListener? = null
    private var menuItemsSubscription: Subscription? = null

    /**
     * Falls back to Action.None, so callers get a non-null value even when nothing is selected.
     */
    val selectedScreenAction: Action?
        get() = lastSelectedAction ?: Action.None

    init {
        menuContainer = drawerLayout.findViewById(containerId)!!
        itemsContainer = drawerLayout.findViewById<View>(itemContainerId) as ViewGroup
        // Items pass the menu filters, then the content filter, and are finally observed on the
        // main thread at the next step, because subscribers change view visibility.
        visibleItemsObservable = menuFilters
                .filterMenuItems(allMenuItems)
                .flatMap { menuItems -> RxBridge.create(contentFilter.filter(menuItems)) }
                .observeOn(Schedulers.io())
        visibleItemsObservable = visibleItemsObservable!!.observeOn(AndroidSchedulers.mainThread())
        // Views are built for the unfiltered list; which of them show is settled later by
        // updateItemsVisibility or restoreState.
        buildMenu(ArrayList(allMenuItems))
    }

    private fun buildMenu(menuItemStyleList: List<MenuItemWrapperStyle>) {
        // Only the bookkeeping is cleared; views already added to itemsContainer are not removed.
        menuItemViewList.clear()
        menuItemViewMap.clear()

        StyleHelper.applyBackground(menuContainer, menuStyle)
        val context = itemsContainer.context
        // The spacer is as tall as the status bar. It takes the first item's style when that item
        // has a background color, otherwise the menu background; an empty list always takes the
        // menu background.
        if (hasTopSpaceView) {
            val spaceView = View(context)
            val color = if (menuItemStyleList.isEmpty()) null else menuItemStyleList[0].primaryChild.backgroundColor
            if (color != null) {
                StyleHelper.applyMenuItemProperties(spaceView, null, menuItemStyleList[0].primaryChild, menuStyle)
            } else {
                StyleHelper.applyBackground(spaceView, menuStyle)
            }
            itemsContainer.addView(spaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.getStatusBarHeight(context.resources))
        }

        for (menuItemStyle in menuItemStyleList) {
            if (menuItemStyle.os == MenuItemOs.ios) continue

            var item: MenuItemView? = null

            // A failing builder is logged and that entry skipped, so one bad entry does not stop
            // the rest of the menu.
            try {
                item = menuItemBuilder.buildItemView(context, itemsContainer, menuItemStyle, menuStyle)
            } catch (exp: Exception) {
                Logger.e(exp)
            }

            if (item == null) continue

            itemsContainer.addView(item.itemView)
            menuItemViewList.add(item)
            // Throws if the style has no id.
            menuItemViewMap[item.menuItemStyle.id!!] = item
            item.setMenuItemListener(object : MenuItemListener {
                override fun onClick(menuItemWrapper: MenuItemWrapperStyle) {
                    // Order on click: close the drawer if the item asks, clear every highlight,
                    // notify the listener, then reset lastSelectedAction.
                    if (menuItemWrapper.isHideMenuOnClick) {
                        hide()
                    }
                    for (menuItemView in menuItemViewList) {
                        menuItemView.setSelected(false)
                    }
                    listener?.onClick(menuItemWrapper)
                    lastSelectedAction = null
                }

                override fun onSwitch(menuItemWrapper: MenuItemWrapperStyle, isSwitchOn: Boolean) {
                    listener?.onSwitch(menuItemWrapper, isSwitchOn)
                }
            })
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Locking closed keeps the user from swiping the drawer open while disabled.
        drawerLayout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
    }

    override fun onResume() {
        // A new subscription on each resume; onPause ends it, so emissions update views only while
        // resumed.
        menuItemsSubscription = visibleItemsObservable!!.subscribe { menuItems -> updateItemsVisibility(menuItems) }
    }

    override fun onPause() {
        if (menuItemsSubscription != null) {
            if (!menuItemsSubscription!!.isUnsubscribed) {
                menuItemsSubscription!!.unsubscribe()
            }
        }
    }

    override fun show() {
        analytics.sendEvent(Events.just("menu_open_lobby"))
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun hide() {
        drawerLayout.closeDrawer(Gravity.START)
    }

    override val isShown: Boolean
        get() = drawerLayout.isDrawerOpen(Gravity.START)

    /**
     * Acts only if the action is in hiddenItems. The view becomes visible only if its id is in
     * visibleItems, so an item the filters excluded stays gone. Only the first view with that
     * action is updated, while hideItemByAction hides every match.
     */
    override fun showItemByAction(action: Action) {
        val iterator = hiddenItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (action == item) {
                val menuItemView = findItemByAction(action)
                val isnMenuItemVisible = menuItemView != null && visibleItems.contains(menuItemView.menuItemStyle.id)
                if (menuItemView != null) {
                    menuItemView.itemView.visibility = if (isnMenuItemVisible) View.VISIBLE else View.GONE
                    menuItemView.onVisibilityChanged(isnMenuItemVisible)
                }
                iterator.remove()
            }
        }
    }

    /**
     * Hides every view with this action, clears the selection if it was the selected action, and
     * records the action once.
     */
    override fun hideItemByAction(action: Action) {
        for (menuItemView in menuItemViewList) {
            if (action == menuItemView.menuItemStyle.getMenuAction()) {
                if (lastSelectedAction != null && lastSelectedAction == action) {
                    setSelectedScreenAction(null)
                }
                menuItemView.itemView.visibility = View.GONE
            }
        }
        if (!hiddenItems.contains(action)) {
            hiddenItems.add(action)
        }
    }

    /**
     * Clears all highlights, then selects views whose action equals selectedAction and appears in
     * ACTIONS_TO_BE_SELECTED. For example, Action.Home with a matching item is highlighted, while
     * any action outside the list or null leaves lastSelectedAction null.
     */
    fun setSelectedScreenAction(selectedAction: Action?) {
        lastSelectedAction = null
        for (menuItemView in menuItemViewList) {
            menuItemView.setSelected(false)
            val menuItemStyle = menuItemView.menuItemStyle
            if (selectedAction == menuItemStyle.getMenuAction() && ACTIONS_TO_BE_SELECTED.contains(menuItemStyle.getMenuAction())) {
                menuItemView.setSelected(true)
                lastSelectedAction = selectedAction
            }
        }
    }

    /**
     * A view is visible only if its id was emitted and its action is not hidden. For example, with
     * ids a and b emitted and b's action in hiddenItems, only a shows.
     */
    private fun updateItemsVisibility(menuItemStyles: List<MenuItemWrapperStyle>) {
        visibleItems.clear()
        for (item in menuItemStyles) {
            visibleItems.add(item.id!!)
        }
        for (menuItemView in menuItemViewList) {
            val isInMenuItemStyles = visibleItems.contains(menuItemView.menuItemStyle.id)
            val isnMenuItemVisible = isInMenuItemStyles && !hiddenItems.contains(menuItemView.menuItemStyle.getMenuAction())
            menuItemView.itemView.visibility = if (isnMenuItemVisible) View.VISIBLE else View.GONE
            menuItemView.onVisibilityChanged(isnMenuItemVisible)
        }
    }

    private fun findItemByAction(action: Action?): MenuItemView? {
        for (menuItemView in menuItemViewList) {
            // Views without an action never match, even when action is null.
            if (menuItemView.menuItemStyle.getMenuAction() != null && menuItemView.menuItemStyle.getMenuAction() == action) {
                return menuItemView
            }
        }
        return null
    }

    /**
     * Clicks on items without an action are dropped. For switches, the id and action data must be
     * non-null, or the !! throws.
     */
    override fun setItemActionListener(listener: MenuItemActionListener?) {
        if (listener != null) {
            setListener(object : MenuItemListener {
                override fun onClick(menuItemWrapper: MenuItemWrapperStyle) {
                    val action = menuItemWrapper.getMenuAction()
                    if (action != null) {
                        listener.onItemClick(action,
                                menuItemWrapper.id,
                                I18N.get(menuItemWrapper.name.orEmpty()),
                                menuItemWrapper.getMenuItemWrapperActionData())
                    }
                }

                override fun onSwitch(menuItemWrapper: MenuItemWrapperStyle, isSwitchOn: Boolean) {
                    val action = menuItemWrapper.getMenuAction()
                    if (action != null) {
                        listener.onItemSwitch(action,
                                menuItemWrapper.id!!,
                                I18N.get(menuItemWrapper.name.orEmpty()),
                                menuItemWrapper.getMenuItemWrapperActionData()!!,
                                isSwitchOn)
                    }
                }
            })
        } else {
            setListener(null)
        }
    }

    /**
     * Each key is written only when it has data. The selected action is stored by enum name, and
     * hidden action names are deduplicated.
     */
    fun saveState(out: Bundle) {
        if (!visibleItems.isEmpty()) {
            val visibleItemsList = ArrayList<String>()
            for (id in visibleItems) {
                if (id != null) {
                    visibleItemsList.add(id)
                }
            }
            out.putStringArrayList(MENU_VISIBLE_ITEM_ACTIONS, visibleItemsList)
        }
        if (lastSelectedAction != null) {
            out.putString(MENU_LAST_SELECTED_ACTION, lastSelectedAction!!.name)
        }
        if (!hiddenItems.isEmpty()) {
            val hiddenItemsList = ArrayList<String>()
            for (action in hiddenItems) {
                if (action != null) {
                    val actionName = action.name
                    if (!hiddenItemsList.contains(actionName)) {
                        hiddenItemsList.add(actionName)
                    }
                }
            }
            out.putStringArrayList(MENU_HIDDEN_ITEM_ACTIONS, hiddenItemsList)
        }
    }

    /**
     * All views are hidden first, then only saved ids found in the map are shown again. Selection
     * and hidden actions are applied afterwards, so hidden actions win over restored visibility.
     * Action.valueOf throws on an unknown name.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {

            // restore visible items list
            visibleItems.clear()
            val menuItemIdsToShow = savedInstanceState.getStringArrayList(MENU_VISIBLE_ITEM_ACTIONS)
            for (menuItemView in menuItemViewList) {
                menuItemView.itemView.visibility = View.GONE
            }
            if (menuItemIdsToShow != null && !menuItemIdsToShow.isEmpty()) {
                for (menuItemId in menuItemIdsToShow) {
                    val menuItemView = menuItemViewMap[menuItemId]
                    if (menuItemView != null) {
                        menuItemView.itemView.visibility = View.VISIBLE
                        visibleItems.add(menuItemView.menuItemStyle.id!!)
                    }
                }
            }

            // restore selected action and dynamically hidden items
            val actionStr = savedInstanceState.getString(MENU_LAST_SELECTED_ACTION)
            if (actionStr != null) {
                setSelectedScreenAction(Action.valueOf(actionStr))
            }
            val hiddenActionsList = savedInstanceState.getStringArrayList(MENU_HIDDEN_ITEM_ACTIONS)
            if (hiddenActionsList != null && !hiddenActionsList.isEmpty()) {
                for (action in hiddenActionsList) {
                    hideItemByAction(Action.valueOf(action))
                }
            }
        }
    }

    /**
     * Replaces any previous listener; null stops forwarding clicks and switches.
     */
    fun setListener(listener: MenuItemListener?) {
        this.listener = listener
    }

    companion object {

        /**
         * Only these actions can be highlighted by setSelectedScreenAction.
         */
        private val ACTIONS_TO_BE_SELECTED = listOf(
                Action.Home,
                Action.OpenSportsWrapper,
                Action.OpenFavorites,
                Action.OpenMyGames,
                Action.OpenAccount,
                Action.OpenPromotions,
                Action.OpenCashier
        )

        /**
         * Bundle keys shared by saveState and restoreState.
         */
        private var MENU_LAST_SELECTED_ACTION = "menu.lastSelectedAction"
        private var MENU_HIDDEN_ITEM_ACTIONS = "menu.hiddenItemActions"
        private var MENU_VISIBLE_ITEM_ACTIONS = "menu.visibleItemActions"
    }
}
