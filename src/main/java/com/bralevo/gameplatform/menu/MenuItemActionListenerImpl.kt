/*
 * Turns taps and toggles from the shared menu into events posted on IMenuHandlerCallback, and
 * sends analytics along the way. Taps go from onItemClick to handleMenuAction, which maps the
 * Action to at most one posted event and then always calls trackEvent. Toggles go through
 * onItemSwitch, which passes the switch state on and never calls trackEvent. The class keeps no
 * state of its own beyond the log tag; it reads the GameAnalytics singleton and
 * GameStateManager.currentGameCode at the moment of each call.
 */
package com.bralevo.gameplatform.menu

import android.webkit.URLUtil

import com.bralevo.gameplatform.event.regulation.StartRealMoneyModeEvent
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.nativeclient.GameStateManager
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.nativeclient.menu.IMenuHandlerCallback
import com.bralevo.nativeclient.menu.event.BringMoneyEvent
import com.bralevo.nativeclient.menu.event.ChangeLeftHandedEvent
import com.bralevo.nativeclient.menu.event.GameCustomButtonClickEvent
import com.bralevo.nativeclient.menu.event.GameTourNextGameEvent
import com.bralevo.nativeclient.menu.event.MenuGameHistoryEvent
import com.bralevo.nativeclient.menu.event.OpenCashierEvent
import com.bralevo.nativeclient.menu.event.OpenChatEvent
import com.bralevo.nativeclient.menu.event.OpenExternalPageEvent
import com.bralevo.nativeclient.menu.event.OpenHelpEvent
import com.bralevo.nativeclient.menu.event.OpenImsPageWithCallback
import com.bralevo.nativeclient.menu.event.OpenLoginEvent
import com.bralevo.nativeclient.menu.event.OpenPaytableEvent
import com.bralevo.nativeclient.menu.event.OpenSettingsEvent
import com.bralevo.nativeclient.menu.event.OpenStatisticsEvent
import com.bralevo.nativeclient.menu.event.OpenSubmenuEvent
import com.bralevo.nativeclient.menu.event.ReturnToLobbyEvent
import com.bralevo.nativeclient.menu.event.ShowGameAdvisorEvent
import com.bralevo.nativeclient.menu.event.ShowGoldenChipInfoPageEvent
import com.bralevo.nativeclient.menu.event.ShowInGameLobbyEvent
import com.bralevo.nativeclient.menu.event.ShowLogoutEvent
import com.bralevo.nativeclient.menu.event.StartFreeSpinsBonusEvent
import com.bralevo.nativeclient.menu.event.StartGameBonusModeEvent
import com.bralevo.nativeclient.menu.event.ToggleServerTimeEvent
import com.bralevo.nativeclient.menu.event.ToggleSoundEvent
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.commons.menu.MenuItemActionListener
import com.bralevo.unified.utils.Logger

/**
 * Every event built here is handed to callback.post, and nothing is returned to the menu, so what
 * happens next depends on the callback.
 */
class MenuItemActionListenerImpl(private val callback: IMenuHandlerCallback) : MenuItemActionListener {
    private val LOG_TAG = MenuItemActionListenerImpl::class.java.simpleName

    override fun onItemClick(action: Action, id: String?, name: String?, data: ActionData?) {
        handleMenuAction(action, id, name, data)
    }

    /**
     * Only Sounds, ServerTime and LeftRightHand react here; id, name and data are not used.
     * Analytics encode the switch as "1" for on and "0" for off.
     */
    override fun onItemSwitch(action: Action, id: String, name: String, data: ActionData, isSwitchOn: Boolean) {
        when (action) {
            Action.Sounds -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("in_game_sound").withPlaceholder("{soundOn}", if (isSwitchOn) "1" else "0")
                )
                callback.post(ToggleSoundEvent(isSwitchOn))
            }
            // Unlike the other two switches, this one sends no analytics event.
            Action.ServerTime -> callback.post(ToggleServerTimeEvent(isSwitchOn))
            Action.LeftRightHand -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("in_game_menu_item_click").withPlaceholder(
                        "{leftRight}",
                        if (isSwitchOn) "1" else "0"
                    )
                )
                // The event carries no switch state; only the analytics event above records which
                // side was chosen.
                callback.post(ChangeLeftHandedEvent())
            }
            else -> Logger.w(LOG_TAG, "Unsupported menu item action: " + action.name)
        }
    }

    /**
     * The when block posts zero or one event, and trackEvent runs for every action afterwards.
     * This includes unsupported actions and branches that posted nothing because id or url was
     * null.
     */
    private fun handleMenuAction(act: Action, id: String?, name: String?, data: ActionData?) {
        when (act) {
            Action.Home -> callback.post(ReturnToLobbyEvent())
            Action.OpenCashier -> callback.post(OpenCashierEvent())
            Action.PlayForReal -> callback.post(OpenLoginEvent())
            Action.Paytable -> callback.post(OpenPaytableEvent())
            Action.Help -> callback.post(OpenHelpEvent())
            Action.LeftRightHand -> callback.post(ChangeLeftHandedEvent())
            Action.Logout -> callback.post(ShowLogoutEvent())
            Action.OpenUrl -> {
                // The leaderboard analytics event is extra. A URL equal to the discovery code is
                // still opened by the code below, like any other URL.
                if (data?.url == ILeaderboardHelper.discoveryCode) {
                    GameAnalytics.get().tracker.sendEvent(
                        Events.just("lb_menu_item_click")
                            .withPlaceholder("{gameId}", GameStateManager.currentGameCode)
                    )
                }
                // Valid URLs open as external pages, anything else as an IMS page
                data?.url?.let {
                    callback.post(
                        if (URLUtil.isValidUrl(it)) {
                            OpenExternalPageEvent(name, it)
                        } else {
                            OpenImsPageWithCallback(name, it)
                        }
                    )
                }
            }
            // This branch skips the validity check, so any non-null url opens as an external page.
            // A null url posts nothing.
            Action.OpenExternalUrl -> {
                data?.url?.let {
                    callback.post(OpenExternalPageEvent(name, it))
                }
            }
            Action.BringMoney -> callback.post(BringMoneyEvent())
            Action.GameHistory -> callback.post(MenuGameHistoryEvent())
            Action.OpenGameSettings -> callback.post(OpenSettingsEvent())
            Action.OpenGameStatistic -> callback.post(OpenStatisticsEvent())
            // The tutorial reuses the custom-button event with a fixed id instead of an event of
            // its own.
            Action.OpenGameTutorial -> callback.post(GameCustomButtonClickEvent("user_button_tutorial"))
            Action.OpenMenu -> {
                // A null id posts nothing, but the tap is still tracked below.
                id?.let { callback.post(OpenSubmenuEvent(it)) }
            }
            Action.GameAction -> {
                id?.let { callback.post(GameCustomButtonClickEvent(it)) }
            }
            Action.OpenChat -> callback.post(OpenChatEvent())
            Action.GameTourNextGame -> callback.post(GameTourNextGameEvent())
            Action.GameAdviser -> {
                GameAnalytics.get().tracker.sendEvent(
                    AnalyticsEvent.baseEvent(
                        "Quick Launch",
                        "Click",
                        "In-Game Lobby"
                    )
                )
                callback.post(ShowGameAdvisorEvent())
            }
            Action.FreeSpinBonus -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("ngm_game_event")
                        .withPlaceholder("{category}", "Free spin")
                        .withPlaceholder("{action}", "Click")
                        .withPlaceholder("{ngm_label}", "Game code")
                        .withPlaceholder("{ngm_value}", GameStateManager.currentGameCode)
                )
                callback.post(StartFreeSpinsBonusEvent())
            }
            Action.GoldenChip -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("ngm_game_event")
                        .withPlaceholder("{category}", "Golden Chip")
                        .withPlaceholder("{action}", "Click")
                        .withPlaceholder("{ngm_label}", "Game code")
                        .withPlaceholder("{ngm_value}", GameStateManager.currentGameCode)
                )
                callback.post(ShowGoldenChipInfoPageEvent())
            }
            Action.BonusMoney -> callback.post(StartGameBonusModeEvent())
            Action.RealMoney -> callback.post(StartRealMoneyModeEvent())
            // This branch both posts the lobby event and logs the same unsupported-action warning
            // as the else branch.
            Action.InGameLobby -> {
                callback.post(ShowInGameLobbyEvent())
                Logger.w(LOG_TAG, "Unsupported menu item action: " + act.name)
            }
            else -> {
                Logger.w(LOG_TAG, "Unsupported menu item action: " + act.name)
            }
        }
        // The menu label is preferred for tracking. When name is null, the Action's toString() is
        // used, so the same item can be reported under two different labels depending on whether
        // the menu supplied a name.
        val event = name ?: act.toString()
        trackEvent(act, event)
    }

    /**
     * Sends the generic click event for every action. OpenCashier and OpenUrl also send a
     * page-visit event.
     */
    private fun trackEvent(act: Action, name: String) {
        GameAnalytics.get().tracker.sendEvent(
            Events.just("in_game_menu_item_click")
                .withPlaceholder("{menuItemName}", name)
        )

        // OpenCashier always reports the fixed title "deposit".
        when (act) {
            Action.OpenCashier -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("page_visit_in_game")
                        .withPlaceholder("{title}", "deposit")
                )
            }
            // For OpenUrl, the page title is the tracked name, which may be the Action fallback.
            // This event is sent even when data or url was null and no page opened.
            Action.OpenUrl -> {
                GameAnalytics.get().tracker.sendEvent(
                    Events.just("page_visit_in_game")
                        .withPlaceholder("{title}", name)
                )
            }
            else -> {}
        }
    }
}
