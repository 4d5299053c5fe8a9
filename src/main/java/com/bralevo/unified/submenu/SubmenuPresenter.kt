/*
 * Loads the submenu rows and applies their toggles. On each resume it filters the style's ordered
 * content, passes it through the content filter, tags each entry with its current switch state and
 * hands the list to the view on the main thread; pause cancels that load. Clicking a switch row
 * flips it through onItemChanged, which writes the new state to settings, fingerprint login or
 * game management. Other rows go to the navigator.
 */
package com.bralevo.unified.submenu

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.menu.MenuFilters
import com.bralevo.unified.submenu.SubmenuContract.Navigator
import com.bralevo.unified.submenu.SubmenuContract.Presenter
import com.bralevo.unified.submenu.SubmenuContract.View
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SubmenuPresenter(view: View, navigator: Navigator,
                       private val middleLayer: MiddleLayer,
                       private val menuStyle: MenuStyle
) : HeaderPresenter<View, Navigator>(view, navigator), Presenter {
    /**
     * Holds the load started in onResume so that onPause can cancel it.
     */
    private var menuItemsSubscribtion: Subscription? = null
    private val settings: Settings = middleLayer.settings
    private val repository: Repository = middleLayer.repository
    private val menuFilters = MenuFilters(middleLayer)

    override fun onResume() {
        showItems()
    }

    private fun showItems() {
        menuItemsSubscribtion = menuFilters.filterMenuItems(menuStyle.menuContent.orderedContent)
                .flatMap { itemList ->
                    RxBridge.create<List<MenuItemWrapperStyle>>(middleLayer.contentFilter.filter(itemList))
                }
                .flatMap { wrappedItems ->
                    Observable.from(wrappedItems)
                            .map { item -> SubmenuItem(item, isMenuItemEnabled(item)) }
                            .toList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { listOfitems -> view.showItems(listOfitems) }
    }

    /**
     * Cancels only a live subscription; the next onResume starts a fresh load.
     */
    override fun onPause() {
        if (menuItemsSubscribtion?.isUnsubscribed == false) {
            menuItemsSubscribtion!!.unsubscribe()
        }
    }

    /**
     * A known switch id flips the stored state and then redraws: with sound on, for example, it
     * calls onItemChanged(false). An unknown switch id returns without redrawing.
     */
    override fun onItemClick(submenuItem: SubmenuItem) {
        val item = submenuItem.menuItemStyle
        if (item.getMenuAction() === Action.Switch) {
            when (item.id) {
                TOUCH_ID_BUTTON,
                FINGERPRINT_ID_BUTTON,
                SERVER_TIME_BUTTON,
                GAME_SOUNDS_BUTTON,
                WIFI_ONLY_UPDATE   -> onItemChanged(submenuItem, !submenuItem.isEnabled)
                else -> return
            }
            view.updateItems()
        } else {
            navigator!!.handleMenuAction(item)
        }
    }

    override fun onItemChanged(submenuItem: SubmenuItem, isChecked: Boolean) {
        val item = submenuItem.menuItemStyle
        // Updated first so the row shows the new state even when no branch below matches.
        submenuItem.isEnabled = isChecked
        when (item.elementId) {
            TOUCH_ID_BUTTON, FINGERPRINT_ID_BUTTON -> {
                // Read before setFingerprintEnabled, so turning the feature on from off still
                // counts as a fresh enable that resets setup and shows the dialog; login cookies
                // are cleared on every change, on or off.
                val managerWasDisabled = !middleLayer.fingerprintLogin.isFingerprintEnable()
                middleLayer.fingerprintLogin.removeLoginCookies()
                if (isChecked && managerWasDisabled) {
                    middleLayer.fingerprintLogin.resetFingerprintSetUp(false)
                    view.showFingerprintEnabledDialog()
                }
                middleLayer.fingerprintLogin.setFingerprintEnabled(isChecked)
            }
            SERVER_TIME_BUTTON -> settings.setServerTimeEnabled(isChecked)
            WIFI_ONLY_UPDATE -> {
                // The event name follows the new state, and it is sent before the state is saved.
                middleLayer.analytics.sendEvent(Events.just(if (isChecked) "update_over_WiFi_on" else "update_over_WiFi_off"))
                settings.setWifiUpdateOnly(isChecked)
            }
            GAME_SOUNDS_BUTTON -> settings.setSoundEnabled(isChecked)
            LOAD_BY_WIFI_BUTTON -> middleLayer.gameManagement.setWifiOnly(isChecked)
        }
    }

    /**
     * Non-switch items and unknown switch ids report false; each known id reads its current stored
     * state.
     */
    fun isMenuItemEnabled(menuItemStyle: MenuItemWrapperStyle): Boolean {
        return if (menuItemStyle.getMenuAction() === Action.Switch) {
            when (menuItemStyle.elementId) {
                SERVER_TIME_BUTTON -> settings.isServerTimeEnabled
                FINGERPRINT_ID_BUTTON, TOUCH_ID_BUTTON ->
                    settings.isFingerprintEnabled
                WIFI_ONLY_UPDATE ->  settings.isWifiUpdateOnly
                GAME_SOUNDS_BUTTON -> settings.isSoundEnabled
                LOAD_BY_WIFI_BUTTON -> middleLayer.gameManagement.onWifiOnly()
                else -> false
            }
        } else false
    }

    companion object {
        /**
         * Compared with each item's elementId, and with its id in onItemClick.
         */
        const val TOUCH_ID_BUTTON = "touch_id_button"
        const val FINGERPRINT_ID_BUTTON = "fingerprint_id_button"
        const val SERVER_TIME_BUTTON = "server_time_button"
        const val WIFI_ONLY_UPDATE = "wifi_only_button"
        const val LOAD_BY_WIFI_BUTTON = "use_wifi_only"
        const val GAME_SOUNDS_BUTTON = "game_sounds_button"
        const val GAME_MANAGEMENT_AUTO = "game_management_auto_button"
    }
}
