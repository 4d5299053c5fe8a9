/*
 * Reacts to the game scene becoming visible: it enables free-spins notifications, unregisters
 * itself from the delegate, checks mute, and posts a request to show the quick game switch on the
 * UI thread.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate

/**
 * Handle GameSceneVisible events
 */
class GameActivityDelegateGameSceneVisibleHandler (private val activityDelegate: GameActivityDelegate) : HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter> {

    /**
     * Runs once. The handler removes itself, so later scene-visible events do nothing.
     */
    override fun handleEvent(event: GameSceneVisibleEventAdapter) {
        // Throws if freeSpinsBonusController is null; it must be set before the scene becomes
        // visible.
        activityDelegate.freeSpinsBonusController!!.setNotificationEnabled(true)
        activityDelegate.removeGameSceneVisibleHandler()
        // checkMute runs on the event's own thread, unlike the quick switch call, which waits for
        // the UI thread.
        activityDelegate.checkMute()
        activityDelegate.context.runOnUiThread(object : Runnable {
            override fun run() {
                // Skipped when platform is null at the time the runnable runs on the UI thread.
                activityDelegate.platform?.showQuickGameSwitch()
            }
        })
    }

}
