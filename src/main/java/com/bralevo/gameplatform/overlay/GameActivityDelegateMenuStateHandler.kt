/*
 * Applies menu state changes from the game to a GameActivityDelegate. The enabled and visible
 * flags are always written into the game UI state, but posting that state to the event bus and the
 * platform calls on the UI thread happen only once resources have finished loading. Earlier events
 * are queued in deferredEvents with their original arguments and handed to fireDeferredEvents,
 * which GameLoadingProgressRunnable calls when loading finishes. The last menu values applied are
 * kept on the delegate.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.gameplatform.event.MenuStateChangeEvent
import com.bralevo.gameplatform.event.MenuStateChangeEventHandler
import com.bralevo.unified.utils.Logger

/**
 * Handles menu state changes: applies them once game resources are loaded, defers them otherwise
 */
class GameActivityDelegateMenuStateHandler (private val activityDelegate: GameActivityDelegate) : MenuStateChangeEventHandler {

    override fun stateChanged(visible: Boolean?, enabled: Boolean?, bottom: Boolean?) {
        // Logs visible and enabled under the RealityCheck tag; bottom is not logged.
        Logger.d("RealityCheck", "stateChangedcanShowDialog? $visible $enabled")
        val gameUiState = activityDelegate.gameContext.gameUiState

        // A null enabled throws here, before any UI state is touched.
        if (enabled == null) {
            throw NullPointerException()
        }
        // Applied before the chain below, which sets mainMenuEnabled again with the same value.
        gameUiState.mainMenuEnabled(enabled)

        // A null visible throws only after mainMenuEnabled has already been applied to
        // gameUiState.
        if (visible == null) {
            throw NullPointerException()
        }
        // The regulation button follows the main menu for both visibility and enabled state.
        gameUiState.regulationButtonVisibility(visible).regulationButtonEnabled(enabled).mainMenuVisiblity(visible).mainMenuEnabled(enabled)

        // Before loading finishes, the event is queued and no UI state is posted. gameUiState has
        // still been changed above.
        if (activityDelegate.gameResourcesState == GameActivityDelegate.GameResourcesState.LOADING_FINISHED) {
            // Loading is over, so the game context's loading flag is cleared before the UI state
            // is posted.
            activityDelegate.gameContext.isLoading = false
            // Event bus subscribers receive the whole game UI state object that was just updated.
            activityDelegate.eventBus.post(gameUiState)
            activityDelegate.context.runOnUiThread(object : Runnable {
                override fun run() {
                    // Saved on the UI thread, in the same order as the platform calls below.
                    activityDelegate.lastMenuVisible = visible
                    activityDelegate.lastMenuEnabled = enabled
                    activityDelegate.lastBottomBarVisible = bottom

                    if (visible != null) {
                        activityDelegate.platform?.setGameMenuVisible(visible)
                        activityDelegate.platform?.setRegulationButtonVisible(visible)
                        // Notifications are on only when the menu is both visible and enabled.
                        activityDelegate.freeSpinsBonusController!!.setNotificationEnabled(visible && enabled)
                        activityDelegate.isBackButtonEnabled = visible
                    }

                    if (enabled != null) {
                        activityDelegate.platform?.setGameMenuEnabled(enabled)
                        activityDelegate.platform?.setRegulationButtonEnabled(enabled)
                        // Runs after the visibility step, so the back button ends up as visible &&
                        // enabled, e.g. true/false gives false.
                        activityDelegate.isBackButtonEnabled = activityDelegate.isBackButtonEnabled && enabled
                    }

                    // A null bottom leaves the bottom bar as it is but is still stored in
                    // lastBottomBarVisible.
                    if (bottom != null) {
                        activityDelegate.platform?.setBottomBarVisible(bottom)
                    }
                }
            })
        } else {
            // Null bottom values are kept in the queue, so the replay has the same arguments.
            activityDelegate.deferredEvents.add(MenuStateChangeEvent(visible, enabled, bottom))
        }
    }

}
