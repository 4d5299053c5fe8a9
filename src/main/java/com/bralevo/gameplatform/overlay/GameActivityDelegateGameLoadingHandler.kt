/*
 * Receives resource loading events for a GameActivityDelegate. The first event moves the delegate
 * from idle to loading, and each event's percent is posted to the UI thread as a
 * GameLoadingProgressRunnable, which updates the loading screen and finishes loading at 100.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate

/**
 * Handler for loading events
 */
class GameActivityDelegateGameLoadingHandler (internal val activityDelegate: GameActivityDelegate) : HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter> {

    /**
     * Called on the event's thread, so UI work is posted to the main thread. Only IDLE moves to
     * LOADING_IN_PROGRESS; later states are never rolled back here.
     */
    override fun handleEvent(event: LoadingResourceEventAdapter) {
        // Still idle: treat this event as the start of loading
        if (activityDelegate.gameResourcesState == GameActivityDelegate.GameResourcesState.IDLE) {
            activityDelegate.gameResourcesState = GameActivityDelegate.GameResourcesState.LOADING_IN_PROGRESS
        }

        // Read before posting so the runnable carries this event's value.
        val percent = event.percent
        // GameLoadingProgressRunnable reaches the delegate through this handler's internal
        // activityDelegate.
        activityDelegate.context.runOnUiThread(
                GameLoadingProgressRunnable(this, percent)
        )
    }

}
